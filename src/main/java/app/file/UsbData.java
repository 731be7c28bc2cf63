/*
 * A plain holder pairing a storage root path with whether that device is attached, with a readable
 * toString for logging.
 */
package app.file;

public class UsbData {
    public String rootPath;
    public boolean isAttached;

    public UsbData(String rootPath, boolean isAttached) {
        this.rootPath = rootPath;
        this.isAttached = isAttached;
    }

    @Override
    public String toString() {
        return "UsbData{" +
                "rootPath='" + rootPath + '\'' +
                ", isAttatch=" + isAttached +
                '}';
    }
}
