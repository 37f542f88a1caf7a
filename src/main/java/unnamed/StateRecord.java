package unnamed;

public final class StateRecord extends Block
{

    /**
     * Every string field starts empty and parameters start as an empty list, so equals meets no null
     * there.
     */
    public StateRecord(){
        super();
        super.source = new Process();
        super.name = "";
        super.text = "";
        super.documentation = "";
        super.description = "";
        super.parameters = new SequenceList();
    }

    public StateRecord(String name, Process agent){
        super();
        super.source = agent;
        super.name = name;
        super.text = "";
        super.documentation = "";
        super.description = "";
        super.parameters = new SequenceList();
    }

    /**
     * All six fields must match; parameters are compared element by element, in order.
     */
    public final boolean equals(Object node)
    {
        if(node instanceof StateRecord)
        {
            StateRecord state = (StateRecord) node;
            return  description.equals(state.description) && source.sameAs(state.source) &&
                    text.equals(state.text) && name.equals(state.name) &&
                    parameters.sameElements(state.parameters) && documentation.equals(state.documentation);
        }
        else
            return false;
    }

}
