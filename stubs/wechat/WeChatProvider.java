package wechat;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for the WeChat app on the device: the provider that answers WeChat OpenSDK's requests,
 * logging the mini program it was asked to open.
 */
public class WeChatProvider extends ContentProvider {
    public static final String AUTHORITY = "com.tencent.mm.sdk.comm.provider";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        Log.i("WeChat", uri.getLastPathSegment() + ": appId=" + args[0] + " userName=" + args[1]
                + " path=" + args[2] + " type=" + args[3]);
        return new MatrixCursor(new String[0]);
    }

    @Override
    public String getType(Uri uri) {
        return null;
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
