package app.file;

public class SortOption {

    /**
     * Fields a file list can be sorted by.
     */
    public enum SortType {
        MODIFY_TIME,
        FILE_NAME,
        FILE_SIZE,
        OTHER
    }

    public SortType sortType;

    /**
     * Stored as given; createDefaultSortOption in the file list passes -1.
     */
    public int sortOrder;

    public SortOption(SortType sortType, int sortOrder){

        this.sortType = sortType;
        this.sortOrder = sortOrder;
    }
}
