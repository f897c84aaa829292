package kz.lanvaro.synergy.forms.common.object;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Grid of one layout page or table: {"page":1,"columns":[[cell, ...], ...],"config":[{"width":"200"}, ...]}.
 * Each column lists its cells from the top row down; a cell names its component by id, and a null
 * cell is an empty slot.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ASFLayout {

    private int page;

    @JsonProperty("columns")
    private List<List<ASFProperty>> columns;

    private List<Config> config;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<Config> getConfig() {
        return config;
    }

    public void setConfig(List<Config> config) {
        this.config = config;
    }

    /**
     * Number of columns in the grid.
     */
    @JsonIgnore
    public int getColumns() {
        return columns == null ? 0 : columns.size();
    }

    /**
     * Number of rows: the length of the longest column.
     */
    @JsonIgnore
    public int getRows() {
        int rows = 0;
        for (int col = 0; col < getColumns(); col++) {
            if (columns.get(col) != null) {
                rows = Math.max(rows, columns.get(col).size());
            }
        }
        return rows;
    }

    /**
     * The cell at row and col, or null for an empty or missing slot.
     */
    public ASFProperty getComponent(int row, int col) {
        if (col >= getColumns() || columns.get(col) == null || row >= columns.get(col).size()) {
            return null;
        }
        ASFProperty cell = columns.get(col).get(row);
        return cell == null || cell.getId() == null ? null : cell;
    }

    /**
     * Settings of one column; width is in pixels.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Config {

        private String width;

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
