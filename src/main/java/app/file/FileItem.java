package app.file;

/**
 * One entry of the file manager's lists: a storage volume, a folder or a file.
 */
public class FileItem {

    /**
     * Kind of an entry, given by its extension (see FileTypeRegistry); DIR for folders, OTHER for
     * unknown extensions.
     */
    public enum FileType {
        DIR, OTHER, TXT, ZIP, APK, PNG, JPG, GIF, MP3, MP4, AAC, PDF, AVI, BT, EXCEL, MID, MKV, FLV,
        FLAC, RMVB, RAR, WMW, WMA, WAV, WORD, PPT
    }

    /** Name shown in the list. */
    public String name;
    /** Absolute path. */
    public String path;
    /** Icon resource (a mipmap). */
    public int iconRes;
    public boolean isFile;
    /** Lower-case extension without the dot; null for folders and volumes. */
    public String extension;
    public FileType type;
    /** Ticked in select mode. */
    public boolean checked;
    /** A file whose picture or video may be shown as its icon. */
    public boolean hasThumbnail;
    /** Number of visible children of a folder. */
    public int childCount;
    /** Size in bytes of a file. */
    public long size;
    public long lastModified;

    public FileItem() {
    }
}
