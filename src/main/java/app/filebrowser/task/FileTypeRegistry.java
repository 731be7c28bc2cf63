/*
 * Shared singleton that maps file extensions to an icon resource and a FileType, and holds suffix
 * lists for video, music and pictures read from resources. initialize fills typeMap only while it
 * is empty, and it loads each suffix array only once and only when given a Context. FileScanTask
 * calls it with null, which fills the map but not the arrays. containsSuffix tests whether a
 * suffix is in one of those arrays.
 */
package app.filebrowser.task;

import android.content.Context;
import android.text.TextUtils;

import app.file.FileItem;
import app.file.FileItem.FileType;

import com.filemanager.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件类型以及对应的图标
 */
public class FileTypeRegistry {
    //保存类型图标的Map
    public Map<String, FileTypeInfo> typeMap = null;
    //视频文件后缀
    public String[] videoSuffixes;
    //歌曲文件后缀
    public String[] musicSuffixes;
    //图片文件后缀
    public String[] pictureSuffixes;

    public static class Holder {
        /**
         * Created the first time Holder is used, following class-initialization rules.
         */
        public static FileTypeRegistry instance = new FileTypeRegistry();
    }

    private FileTypeRegistry() {
    }

    //某个扩展名的图标id以及文件类型
    public class FileTypeInfo {
        public int iconRes;
        public FileItem.FileType type;

        public FileTypeInfo(int iconRes, FileItem.FileType type) {
            this.iconRes = iconRes;
            this.type = type;
        }
    }

    /**
     * 初始化
     */
    public void initialize(Context context) {
        // A null map is created first, so after this call typeMap is never null, even when no
        // Context is passed.
        if (typeMap == null) {
            typeMap = new HashMap<>();
        }
        // There are 26 puts on 25 keys: "rar" is put twice, and the second entry (ic_rar with RAR)
        // replaces ic_zip with ZIP. Several keys share an icon, such as jpg and jpeg.
        if (typeMap.size() == 0) {
            typeMap.put("txt", new FileTypeInfo(R.mipmap.ic_txt, FileType.TXT));
            typeMap.put("zip", new FileTypeInfo(R.mipmap.ic_zip, FileType.ZIP));
            typeMap.put("rar", new FileTypeInfo(R.mipmap.ic_zip, FileType.ZIP));
            typeMap.put("apk", new FileTypeInfo(R.mipmap.ic_apk, FileType.APK));
            typeMap.put("png", new FileTypeInfo(R.mipmap.ic_png, FileType.PNG));
            typeMap.put("jpg", new FileTypeInfo(R.mipmap.ic_jpg, FileType.JPG));
            typeMap.put("jpeg", new FileTypeInfo(R.mipmap.ic_jpg, FileType.JPG));
            typeMap.put("gif", new FileTypeInfo(R.mipmap.ic_gif, FileType.GIF));
            typeMap.put("mp3", new FileTypeInfo(R.mipmap.ic_mp3, FileType.MP3));
            typeMap.put("mp4", new FileTypeInfo(R.mipmap.ic_mp4, FileType.MP4));
            typeMap.put("aac", new FileTypeInfo(R.mipmap.ic_aac, FileType.AAC));
            typeMap.put("pdf", new FileTypeInfo(R.mipmap.ic_pdf, FileType.PDF));
            typeMap.put("avi", new FileTypeInfo(R.mipmap.ic_avi, FileType.AVI));
            typeMap.put("bt", new FileTypeInfo(R.mipmap.ic_bt, FileType.BT));
            typeMap.put("xls", new FileTypeInfo(R.mipmap.ic__excel, FileType.EXCEL));
            typeMap.put("mid", new FileTypeInfo(R.mipmap.ic_mid, FileType.MID));
            typeMap.put("mkv", new FileTypeInfo(R.mipmap.ic_mkv, FileType.MKV));
            typeMap.put("flv", new FileTypeInfo(R.mipmap.ic_flv, FileType.FLV));
            typeMap.put("flac", new FileTypeInfo(R.mipmap.ic_flac, FileType.FLAC));
            typeMap.put("rmvb", new FileTypeInfo(R.mipmap.ic_rmvb, FileType.RMVB));
            typeMap.put("rar", new FileTypeInfo(R.mipmap.ic_rar, FileType.RAR));
            typeMap.put("wmw", new FileTypeInfo(R.mipmap.ic_wmw, FileType.WMW));
            typeMap.put("wma", new FileTypeInfo(R.mipmap.ic_wma, FileType.WMA));
            typeMap.put("wav", new FileTypeInfo(R.mipmap.ic_wav, FileType.WAV));
            typeMap.put("doc", new FileTypeInfo(R.mipmap.ic_doc, FileType.WORD));
            typeMap.put("ppt", new FileTypeInfo(R.mipmap.ic_ppt, FileType.PPT));
        }
        // Without a Context the suffix arrays stay null until a later call supplies one.
        if (context != null) {
            // Each array loads only once, so a later Context does not reload an array that is
            // already set.
            if (videoSuffixes == null) {
                videoSuffixes = context.getResources().getStringArray(R.array.video_suffix);
            }
            if (musicSuffixes == null) {
                musicSuffixes = context.getResources().getStringArray(R.array.music_suffix);
            }
            if (pictureSuffixes == null) {
                pictureSuffixes = context.getResources().getStringArray(R.array.picture_suffix);
            }
        }
    }

    /**
     * 辅助方法，判断一个后缀字符串是否在一个后缀字符串数组中
     */
    public final boolean containsSuffix(String[] suffixes, String suffix) {
        // A null array gives false. TextUtils.equals treats two nulls as equal, so a null suffix
        // matches a null entry.
        if (suffixes != null) {
            for (String s : suffixes) {
                if (TextUtils.equals(s, suffix)) {
                    return true;
                }
            }
        }
        return false;
    }
}
