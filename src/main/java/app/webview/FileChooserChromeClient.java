/*
 * Handles file-input requests from web pages by starting a chooser that offers a content picker
 * for mimeType plus a camera capture into a new image file. onShowFileChooser serves the array
 * callback and stores the photo in app-specific external storage, exposed through a FileProvider.
 * The openFileChooser overloads serve the single-Uri callback: they store the photo in a tmp
 * folder under public storage and turn the returned Uri into a filesystem path. Both register an
 * ActivityHelper callback on the BaseActivity and answer null when the user cancels or the
 * activity is destroyed. Failures are counted as INTERNAL_ERROR in the recorder inherited from
 * ProgressChromeClient.
 */
package app.webview;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.activity.BaseActivity;
import app.metrics.event.MetricEvent;
import app.session.model.Record;
import app.ui.view.support.ActivityHelper;
import app.util.core.UriUtils;

import java.io.File;
import java.io.IOException;

import jp.lightfx.fx.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileChooserChromeClient extends ProgressChromeClient {
    public static final Logger LOG = LoggerFactory. getLogger(FileChooserChromeClient.class);

    public BaseActivity activity;
    public String imageExtension = ".jpg";
    /**
     * Both chooser variants use this as the GET_CONTENT type; neither reads the accept types the
     * page requests.
     */
    public String mimeType = "image/*";    // fixed type
    /**
     * Read in createChooserIntent as the chooser's title.
     */
    public int titleResId = R. string. x4;
    /**
     * Folder name passed to getExternalFilesDir for internal files and to
     * getExternalStoragePublicDirectory otherwise.
     */
    public String directory = android. os. Environment. DIRECTORY_PICTURES;
    /**
     * Set to true in the constructor and final. When false, every entry point returns without
     * opening anything.
     */
    public final boolean enabled;

    /**
     * @param webView the requesting web view
     * @param filePathCallback receives the chosen file
     * @param fileChooserParams the chooser parameters
     * @return true if a chooser was started, otherwise false
     */
    @Override
    public boolean onShowFileChooser(WebView webView,
        ValueCallback<Uri []> filePathCallback,
        WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning false tells the WebView this client did not take the request.
        if (! enabled) {
            return false;
        }

        File file = null;
        try {
            // Create Document intent with the created file, implicit
            Intent documentIntent = new Intent(MediaStore. ACTION_IMAGE_CAPTURE);
            // The output file is created only when some activity can handle the capture intent.
            // Otherwise file stays null, and the intent is still offered, without an output extra.
            if (documentIntent. resolveActivity(activity. getPackageManager()) != null) {
                // Create the File where the photo should go
                file = createImageFile(true);
                String packageName = activity. getPackageName();
                // getUriForFile needs a provider declared with the package name plus
                // ".files.provider" as its authority. If none exists it throws, and the request
                // ends as not handled.
                documentIntent. putExtra(MediaStore. EXTRA_OUTPUT, FileProvider. getUriForFile(activity, packageName + ".files.provider", file));
            }

            // Passing customized as true builds the ACTION_CHOOSER intent by hand, with the camera
            // intent as an extra choice.
            activity. startForResult(createChooserIntent(documentIntent, true), new ActivityHelper.ActivityCallback() {
                @Override
                public void onActivityDestroyed(BaseActivity activity) {
                    try {
                        // If the activity goes away first, the page still gets a null answer, so
                        // the pending request is closed; exceptions thrown by the callback are
                        // swallowed.
                        filePathCallback.onReceiveValue(null);
                    } catch (Throwable ex) {
                        // ignored
                    }
                }

                @Override
                public void onActivityResult(BaseActivity activity, int resultCode, Intent data) {
                    Uri result = null;

                    // NOTE: has no effect if ACTION_CHOOSER is provided, always returns null
                    if (data != null) {
                        // When the picker returns no data URI, the FileProvider URI of the capture
                        // file is used instead. If no camera activity was found, that extra is
                        // absent and result stays null.
                        result = data.getData();
                    }

                    // Document
                    if (result == null) {
                        // use the provided 'fileUri'
                        result = documentIntent. getParcelableExtra(MediaStore. EXTRA_OUTPUT);
                    }

                    // Any code other than RESULT_OK gives null. On success the array holds one
                    // element, which can itself be null as described above.
                    if (resultCode != Activity. RESULT_OK) {
                        try {
                            filePathCallback.onReceiveValue(null);
                        } catch (Throwable ex) {
                            // ignored
                        }
                    } else {
                        filePathCallback.onReceiveValue(new Uri[]{result});
                    }
                }
            });

            // True means the callback will be answered later, from the activity result.
            return true;
        } catch (Throwable ex) {
            // Reached when creating the file or starting the activity throws; the failure is
            // counted and reported as not handled.
            log. record(MetricEvent. INTERNAL_ERROR, "onShowFileChooser", 1);
            String message = "failed to choose file, version: >5.0, file: " + file;

            return false;
        }
    }

    /**
     * Builds a chooser over a GET_CONTENT intent for openable items of mimeType, with
     * documentIntent added as an extra initial choice. With customized true the ACTION_CHOOSER
     * intent is assembled directly. Otherwise Intent.createChooser builds it and the extra is
     * added afterward. Both carry the same title, picker and extra choice.
     */
    public final Intent createChooserIntent(Intent documentIntent, boolean customized) {
        String title = activity. getString(titleResId);
        Intent base = new Intent(Intent. ACTION_GET_CONTENT). addCategory(Intent. CATEGORY_OPENABLE). setType(mimeType);

        if (customized) {
            return new Intent(Intent. ACTION_CHOOSER). putExtra(Intent. EXTRA_TITLE, title). putExtra(Intent. EXTRA_INTENT, base). putExtra(Intent. EXTRA_INITIAL_INTENTS, new Parcelable[] {documentIntent});
        } else {
            Intent chooserIntent = Intent. createChooser(base, title);
            chooserIntent. putExtra(Intent. EXTRA_INITIAL_INTENTS, new Parcelable[] {documentIntent});

            return chooserIntent;
        }
    }

    /**
     * The name joins the process id and the current time, both in base 36: pid 1234 at time
     * 1000000 gives "ya-lfls". Internal files are created empty by File.createTempFile, which
     * inserts a random number before imageExtension; if getExternalFilesDir returns null, the
     * default temp directory is used. External files are only named here and not written.
     */
    public File createImageFile(boolean internal) throws IOException {
        // name from the pid and the time, both in base 36
        long time = System. currentTimeMillis();
        String name = Long. toString(android. os. Process. myPid(), 36) + "-" + Long. toString(time, 36);

        if (internal) {
            File storageDirectory = activity. getExternalFilesDir(directory);
            return File. createTempFile(name, imageExtension, storageDirectory);
        } else {
            File storageDirectory = new File(Environment. getExternalStoragePublicDirectory(directory), "tmp");
            if (! storageDirectory. exists()) {
                // The tmp folder is created on first use.
                storageDirectory. mkdirs();
            }

            return new File(storageDirectory. getPath(), name + imageExtension);
        }
    }

    // handling input[type="file"] requests
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // Delegates with an empty accept type; the two-argument overload does not read the accept
        // type.
        openFileChooser(uploadMsg, "");
    }

    // handling input[type="file"] requests with an accept type
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        // disabled, without warning
        if (! enabled) {
            // When disabled, uploadMsg is never called.
            return;
        }

        File file = null;
        try {
            Intent actionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            file = createImageFile(false);
            actionIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri. fromFile(file));

            // Passing customized as false lets Intent.createChooser build the chooser.
            activity. startForResult(createChooserIntent(actionIntent, false), new ActivityHelper.ActivityCallback() {
                @Override
                public void onActivityDestroyed(BaseActivity activity) {
                    try {
                        uploadMsg.onReceiveValue(null);
                    } catch (Throwable ex) {
                        // ignored
                    }
                }

                @Override
                public void onActivityResult(BaseActivity activity, int resultCode, Intent data) {
                    Uri result = null;

                    // NOTE: has no effect if ACTION_CHOOSER is provided, always returns null
                    if (data != null) {
                        // The same fallback as onShowFileChooser follows. Because this capture
                        // intent always carries an output extra, result is not null after it.
                        result = data.getData();
                    }

                    // Document
                    if (result == null) {
                        // use the provided 'fileUri'
                        result = actionIntent. getParcelableExtra(MediaStore. EXTRA_OUTPUT);
                    }

                    // The URI is converted to a filesystem path, the form this callback hands to
                    // the page. Each branch sets filePath only for a provider or scheme it
                    // recognizes and leaves it null otherwise.
                    String filePath = null;

                    // DocumentProvider
                    if (DocumentsContract. isDocumentUri(activity, result)) {
                        // ExternalStorageProvider
                        if ("com.android.externalstorage.documents". equals(result. getAuthority())) {
                            String docId = DocumentsContract. getDocumentId(result);
                            // External storage ids look like "primary:DCIM/a.jpg". Only the
                            // primary volume is mapped, here to the external storage root plus
                            // "/DCIM/a.jpg"; other volumes leave filePath null.
                            String[] split = docId. split(":");
                            String type = split[0];

                            if ("primary". equalsIgnoreCase(type)) {
                                filePath = Environment. getExternalStorageDirectory() + "/" + split[1];
                            }

                            // TODO handle non-primary volumes
                        }

                        // DownloadsProvider
                        else if ("com.android.providers.downloads.documents". equals(result. getAuthority())) {
                            String id = DocumentsContract. getDocumentId(result);

                            // Download ids are parsed as numbers and appended to the
                            // public_downloads content URI, whose data column is then queried.
                            Uri uriDownloads = ContentUris. withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                            filePath = UriUtils. getDataColumn(activity, uriDownloads, null, null);
                        }

                        // MediaProvider
                        else if ("com.android.providers.media.documents". equals(result. getAuthority())) {
                            String docId = DocumentsContract. getDocumentId(result);
                            String[] split = docId. split(":");
                            // Media ids look like "image:42". The prefix picks the image, video or
                            // audio table and the number is matched against _id. Any other prefix
                            // leaves contentUri null for the query.
                            String type = split[0];

                            Uri contentUri = null;
                            if ("image". equals(type)) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else if ("video". equals(type)) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else if ("audio". equals(type)) {
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            }

                            String selection = "_id=?";
                            String[] selectionArgs = new String[]{split[1]};

                            filePath = UriUtils. getDataColumn(
                                activity, contentUri, selection, selectionArgs);
                        }
                    }
                    // MediaStore (and general)
                    else if ("content". equalsIgnoreCase(result. getScheme())) {
                        // Content URIs from other providers are queried directly for their data
                        // column.
                        filePath = UriUtils. getDataColumn(activity, result, null, null);
                    }
                    // File
                    else if ("file". equalsIgnoreCase(result. getScheme())) {
                        // The camera fallback lands here, because its output URI uses the file
                        // scheme, so its path is passed on as is.
                        filePath = result. getPath();
                    }

                    // The path is parsed again as a Uri without a scheme, for example
                    // "/storage/emulated/0/DCIM/a.jpg". A null path and a non-OK result both
                    // answer null.
                    Uri uri = filePath == null ? null : Uri. parse(filePath);
                    if (resultCode != Activity. RESULT_OK) {
                        try {
                            uploadMsg.onReceiveValue(null);
                        } catch (Throwable ex) {
                            // ignored
                        }
                    } else if (uri == null) {
                        try {
                            uploadMsg.onReceiveValue(null);
                        } catch (Throwable ex) {
                            // ignored
                        }
                    } else {
                        uploadMsg.onReceiveValue(uri);
                    }
                }
            });
        } catch (Throwable ex) {
            log. record(MetricEvent. INTERNAL_ERROR, "openFileChooser", 1);
            String message = "failed to choose file, version: <3.0, file: " + file;
        }
    }

    // handling input[type="file"] requests with an accept type and a capture hint
    @SuppressWarnings("unused")
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // The capture hint is dropped; handling is the same as the two-argument form.
        openFileChooser(uploadFile, acceptType);
    }

    /**
     * {@link Activity#RESULT_OK} is -1, {@link Activity#RESULT_CANCELED} is 0
     */
    public FileChooserChromeClient(BaseActivity activity, Record host, ProgressBar progressBar) {
        // The host and progress bar go to ProgressChromeClient, which also creates the log
        // recorder used on failures.
        super(host, progressBar);

        this.activity = activity;
        this.enabled = true;
    }
}
