/*
 * Gathers stateless static helpers that each work only on their arguments and the Context passed
 * in: toasts, pixel conversion, network type, scale animations, AES and MD5, asset and file
 * reading, storage roots, the APK install intent and image loading through Glide. A few public
 * methods delegate to shared private or public ones: both AES methods build their cipher through
 * aes, which derives key and IV with bytes16, md5 formats through toHex, and isNetworkConnected
 * reads networkIconState. deleteFile and fileSize call themselves on each child, so one call
 * covers a whole folder tree.
 */
package app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Base64;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's own small utilities: toasts, sizes, network state, scale animations, AES and MD5,
 * assets, storage roots, files and image loading.
 */
public final class AppUtils {

    /** Icon states of the network: Ethernet, Wi-Fi, another connection, none. */
    public static final int NET_ETHERNET = 257, NET_WIFI = 258, NET_OTHER = 259, NET_NONE = 261;

    /**
     * With the class final, the private constructor keeps it from ever being instantiated.
     */
    private AppUtils() {
    }

    public static void toast(Context context, int stringRes) {
        // Resolves the string resource first, then shows it through the text overload.
        toast(context, context.getString(stringRes));
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: 10dp at
        // density 1.5 gives 15.0 and 15, and 3dp gives 4.5 + 0.5 = 5.0 and 5; negative values are
        // truncated toward zero instead.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isNetworkConnected(Context context) {
        // Any state other than NET_NONE, including NET_OTHER, counts as connected.
        return networkIconState(context) != NET_NONE;
    }

    public static int networkIconState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both end in NET_NONE rather than a
        // NullPointerException.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return NET_NONE;
        // Only Ethernet and Wi-Fi get their own states; mobile and every other connected type map
        // to NET_OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return NET_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return NET_WIFI;
            default:
                return NET_OTHER;
        }
    }

    /** Scales the view from one size to another about its centre, keeping the end state. */
    public static void scaleView(View view, long durationMs, float from, float to) {
        // Uses one factor pair for both axes; note that this overload takes the duration before
        // the factors, while the full one takes it last.
        scaleView(view, from, to, from, to, durationMs);
    }

    public static void scaleView(View view, float fromX, float toX, float fromY, float toY, long durationMs) {
        // Pivot 0.5 relative to the view itself is its centre, so it grows or shrinks evenly on
        // all sides.
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(durationMs);
        // Without fillAfter the view would jump back to its unscaled look when the animation ends;
        // the animation only changes drawing, not layout bounds.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /** AES/CBC/PKCS5 with the key and iv given as text (their UTF-8 bytes, cut or zero-padded to 16); Base64 out. */
    public static String aesEncrypt(String plain, String key, String iv) {
        try {
            // Any failure is logged and turned into an empty string, so callers never see an
            // exception. The output is Base64 without line breaks.
            return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            TraceLog.logError("aesEncrypt: " + e);
            return "";
        }
    }

    public static String aesDecrypt(String cipherText, String key, String iv) {
        try {
            // Bad Base64, a wrong key or bad padding all end in the catch and give an empty
            // string.
            return new String(aes(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            TraceLog.logError("aesDecrypt: " + e);
            return "";
        }
    }

    private static Cipher aes(int mode, String key, String iv) throws Exception {
        // A fresh Cipher is built on each call.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(bytes16(key), "AES"), new IvParameterSpec(bytes16(iv)));
        return cipher;
    }

    private static byte[] bytes16(String text) {
        // Arrays.copyOf cuts longer input to 16 bytes and pads shorter input with zero bytes, so
        // key and IV are always 16 bytes (AES-128): "abc" becomes its 3 bytes plus 13 zeros, and a
        // 20-character ASCII key keeps only its first 16.
        return Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), 16);
    }

    public static String md5(String text) {
        try {
            // The 16-byte digest becomes 32 hex characters; an empty string is returned if the
            // digest cannot be made.
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /** Lower-case hex of the bytes. */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns a signed byte into 0 to 255, so -1 prints as "ff"; Locale.US
            // keeps the digits ASCII.
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** An asset file as UTF-8 text, or "" when it cannot be read. */
    public static String readAsset(Context context, String name) {
        AssetManager assets = context.getAssets();
        // try-with-resources closes the stream on success and on failure alike.
        try (InputStream in = assets.open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding all bytes at once keeps multi-byte UTF-8 characters that straddle a
            // 4096-byte buffer boundary intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** Root paths of the mounted storage volumes (internal storage and USB disks). */
    public static List<String> storageRoots(Context context) {
        List<String> roots = new ArrayList<>();
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // StorageVolume.getDirectory needs API 30, so older releases skip straight to the fallback
        // below.
        if (sm != null && android.os.Build.VERSION.SDK_INT >= 30) {
            for (StorageVolume volume : sm.getStorageVolumes()) {
                File dir = volume.getDirectory();
                if (dir != null && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                    roots.add(dir.getAbsolutePath());
                }
            }
        }
        // When no mounted volume was found, the result still holds the primary external storage
        // path, so it is never empty.
        if (roots.isEmpty()) {
            roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return roots;
    }

    /** The part of a file name after its last dot, lower-cased; "" when there is none. */
    public static String fileExtension(String name) {
        // Examples: "a.tar.GZ" gives "gz", ".bashrc" gives "bashrc", "name." gives "" and "README"
        // or null gives "".
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        // listFiles is null for a plain file or an unreadable folder. Children go first because a
        // folder can only be deleted once empty; their results are ignored, and any that remain
        // make the final delete return false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Bytes of a file, or of everything in a folder. */
    public static long fileSize(File file) {
        File[] children = file.listFiles();
        // A plain file, or a folder that cannot be listed, is counted by its own length.
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) {
            size += fileSize(child);
        }
        return size;
    }

    public static void closeQuietly(Closeable... closeables) {
        // Null entries are skipped and close errors swallowed, so every closeable gets its close
        // attempt.
        for (Closeable c : closeables) {
            try {
                if (c != null) c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** The intent that hands an APK file to the package installer (through this app's FileProvider). */
    public static Intent installApkIntent(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider", which must match a FileProvider
        // declared with that authority, or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK allows starting it
        // from a non-activity Context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** The language tag of the current locale, e.g. "en-US". */
    public static String localeTag() {
        return Locale.getDefault().toLanguageTag();
    }

    /** A picture file decoded, scaled down to about the screen's size. */
    public static Bitmap decodeBitmap(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(path, options);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int sample = 1;
        // Doubles the sample while the width at the next sample stays at least the screen width: a
        // 4000 px picture on a 1080 px screen gives 2000 ≥ 1080 so sample 2, then 1000 < 1080
        // stops, decoding at 2000 px. Only width is compared; an unreadable file leaves outWidth
        // at -1 and sample at 1.
        while (width > 0 && options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(view);
    }

    public static void loadImage(Context context, ImageView view, String url, int placeholderRes) {
        // One resource serves as both the placeholder while loading and the image shown on
        // failure.
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
    }

    public static void loadImage(Context context, ImageView view, int drawableRes) {
        Glide.with(context).load(drawableRes).into(view);
    }

    public static void loadImage(Context context, ImageView view, Drawable drawable) {
        Glide.with(context).load(drawable).into(view);
    }

    /** Frees the images held in memory when a home screen goes away. */
    public static void clearImageMemory(Context context) {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(context).clearMemory();
    }
}
