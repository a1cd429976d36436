/*
 * Serves file picks as content URIs whose path is an absolute path on this machine. uriOf and
 * fileOf turn a file into a URI and back, query reports a file's name and size, and getType
 * guesses its MIME type from the name. Bytes are not served here, and every write operation does
 * nothing.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.net.URLConnection;

/** Stand-in for the system file picker's documents: content://picker.files/<path> names a file of this machine (AppLauncher.attach serves its bytes). */
public class FilesProvider extends ContentProvider {
    public static final String AUTHORITY = "picker.files";

    public static Uri uriOf(File file) {
        return Uri.parse("content://" + AUTHORITY + file.getAbsolutePath());
    }

    private static File fileOf(Uri uri) {
        return new File(uri.getPath());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        File file = fileOf(uri);
        // A missing file gives a null cursor, which AppTest expects the app to report as
        // unreadable metadata.
        if (!file.exists()) return null;
        // The same two columns are returned whatever projection was asked for.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Guessed from the file extension alone, and null when the extension is unknown.
        return URLConnection.guessContentTypeFromName(fileOf(uri).getName());
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
