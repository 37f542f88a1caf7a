package unnamed;

public final class StateRecord extends Block
{

    /**
     * Every string field starts empty and detail starts as an empty list, so equals meets no null
     * there.
     */
    public StateRecord(){
        super();
        super.key = new Process();
        super.name = "";
        super.text2 = "";
        super.comment = "";
        super.kind = "";
        super.detail = new SequenceList();
    }

    public StateRecord(String name, Process agent){
        super();
        super.key = agent;
        super.name = name;
        super.text2 = "";
        super.comment = "";
        super.kind = "";
        super.detail = new SequenceList();
    }

    /**
     * All six fields must match; detail is compared element by element, in order.
     */
    public final boolean equals(Object node)
    {
        if(node instanceof StateRecord)
        {
            StateRecord state = (StateRecord) node;
            return  kind.equals(state.kind) && key.sameAs(state.key) &&
                    text2.equals(state.text2) && name.equals(state.name) &&
                    detail.sameElements(state.detail) && comment.equals(state.comment);
        }
        else
            return false;
    }

}
