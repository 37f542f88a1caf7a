/*
 * Table model over a caller-supplied two-dimensional array, taking its column headers from the
 * owning ExampleTablesPanel. Edits go straight into the array and notify the table.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

final class ExampleTableModel extends AbstractTableModel {
    private Object[][] data;
    /**
     * Source of the column names, so every model built by the same panel shows the same headers.
     */
    private ExampleTablesPanel owner;

    ExampleTableModel(ExampleTablesPanel owner, Object[][] data)
    {
    	super();
    	this.owner = owner;
    	this.data = data;
    }

    @Override
    public final int getColumnCount() { return owner.columnNames.length; }
    @Override
    public final int getRowCount() { return data.length; }
    @Override
    public final String getColumnName(int col) { return owner.columnNames[col]; }
    @Override
    public final Object getValueAt(int row, int col) { return  data[row][col]; }
    /**
     * The column type is taken from the value in row 0 of that column.
     */
    @Override
    public final Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }
    @Override
    public final boolean isCellEditable(int row, int col) { return col < 0 ? false : true; } // necessary, else table is non-editable

    @Override
    public final void setValueAt(Object value, int row, int col) {
        // Writes into the array passed to the constructor, so the change is visible to anyone else
        // holding that array.
        data[row][col] = value;
        fireTableCellUpdated(row, col);
    }
}
