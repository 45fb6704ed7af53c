/*
 * A rich-text editor view: toolbar buttons open dialogs for the title and for plain text, start a
 * gallery pick or a camera shot, or pass a click to a preview listener. Pictures come back through
 * insertImg, get saved under the cache dir, and are placed in the field as ImageSpans whose source
 * is the local file path. Callers upload the paths from getImgPath and report each server path, in
 * the same order, through setServerImgDir, which fills serverPaths. createHtmlStr then builds the
 * heading and a div of the field's HTML, with each img src switched to its server path.
 */
package com.vallavel.mricheditor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.vallavel.mricheditor.ResourceIds;
import com.vallavel.mricheditor.bean.TitleType;
import com.vallavel.mricheditor.heading.HeadingTags;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A rich-text editor: a toolbar (title, text, gallery picture, camera photo, preview) over a text
 * field. Pictures go into the text as image spans that name their local file; once a picture is
 * uploaded, setServerImgDir gives its server path. createHtmlStr writes the title as a heading and
 * the text as HTML, each picture pointing at its server path.
 */
public class MRichEditor extends LinearLayout implements View.OnClickListener {
    /**
     * Request codes of the gallery pick and the camera shot; the host activity hands their
     * results back through insertImg(Uri) and insertImg(Intent).
     */
    private static final int REQUEST_PICK_IMAGE = 1221;
    private static final int REQUEST_TAKE_PHOTO = 12321;

    private EditText contentEdit;
    /**
     * An empty title means createHtmlStr writes no heading.
     */
    private String htmlTitle = "";
    private TitleType titleType = TitleType.H3;
    /**
     * Font sizes (px) written into the HTML; 0 leaves the reader's default.
     */
    private int titleSize, contentSize;
    /**
     * While this is null, the preview button does nothing.
     */
    private OnClickListener previewListener;
    /**
     * Local picture path to the path the server stored it under.
     */
    private Map<String, String> serverPaths = new HashMap<>();

    public MRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated with attachToRoot true, so the layout's views become children of this vertical
        // layout and findViewById on this view reaches them.
        LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.activity_custom_eidt, this, true);
        contentEdit = (EditText) findViewById(ResourceIds.ViewIds.et_custom_editor);
        int[] buttons = {ResourceIds.ViewIds.tv_custom_edit_insert_title, ResourceIds.ViewIds.tv_custom_edit_insert_content,
                ResourceIds.ViewIds.tv_custom_edit_insert_img, ResourceIds.ViewIds.tv_custom_edit_insert_photo,
                ResourceIds.ViewIds.tv_custom_edit_insert_preview};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.ViewIds.tv_custom_edit_insert_title) {
            showTextDialog(true);
        } else if (id == ResourceIds.ViewIds.tv_custom_edit_insert_content) {
            showTextDialog(false);
        } else if (id == ResourceIds.ViewIds.tv_custom_edit_insert_img) {
            // The result goes to the host activity's onActivityResult, not to this view. The host
            // must match the request code and call insertImg itself.
            getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
        } else if (id == ResourceIds.ViewIds.tv_custom_edit_insert_photo) {
            // No output file is given, so the camera returns a small bitmap in the "data" extra,
            // which insertImg(Intent) reads.
            getActivity().startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
        } else if (id == ResourceIds.ViewIds.tv_custom_edit_insert_preview && previewListener != null) {
            previewListener.onClick(v);
        }
    }

    public void setHtmlTitle(String title) {
        htmlTitle = title;
    }

    public void setTitleSize(int size) {
        titleSize = size;
    }

    /**
     * The same number is used as sp for the on-screen field and as px in the generated HTML.
     */
    public void setContentSize(int size) {
        contentSize = size;
        contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setOnPreviewBtnClickListener(OnClickListener listener) {
        previewListener = listener;
    }

    /**
     * Inserts the picture the gallery returned, copied into the cache so it can be uploaded.
     */
    public void insertImg(Uri uri) {
        // The picture is copied because a content uri cannot be uploaded as a path, and the span's
        // source has to be a file path.
        File file = newImageFile();
        try {
            // Both streams close on exit. A null stream or a bad uri throws and is caught by the
            // RuntimeException branch, so the toast shows and nothing is inserted.
            try (InputStream in = getContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException | RuntimeException e) {
            Toast.makeText(getContext(), "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Runs only after the copy has finished, so the span always points at a complete file.
        insertImage(file.getPath());
    }

    /**
     * Inserts the camera's photo: the picture it saved, or the bitmap it returned.
     */
    public void insertImg(Intent data) {
        if (data == null) {
            return;
        }
        // A camera that returns a uri is handled exactly like a gallery pick.
        if (data.getData() != null) {
            insertImg(data.getData());
            return;
        }
        // The "data" extra holds the camera's thumbnail bitmap. If it is missing, nothing is
        // inserted and no message is shown.
        Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (bitmap == null) {
            return;
        }
        File file = newImageFile();
        try {
            OutputStream out = new FileOutputStream(file);
            // JPEG at quality 90 matches the .jpg name from newImageFile.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            Toast.makeText(getContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        insertImage(file.getPath());
    }

    /**
     * The local paths of the pictures in the text that have no server path yet, in text order.
     */
    public List<String> getImgPath() {
        List<String> paths = new ArrayList<>();
        for (ImageSpan span : imageSpans()) {
            // The same path appearing twice is listed once, and paths that already have a server
            // path are skipped. The order follows the text because imageSpans sorts by position.
            if (!serverPaths.containsKey(span.getSource()) && !paths.contains(span.getSource())) {
                paths.add(span.getSource());
            }
        }
        return paths;
    }

    /**
     * Gives the server path of the first picture still waiting for one.
     */
    public void setServerImgDir(String serverPath) {
        // Example: waiting pictures [a, b]. A call with s1 maps a to s1, so the next call maps b.
        // Server paths must be reported in the order getImgPath gave, and the pictures in the text
        // must not change between upload and report, or a path lands on the wrong picture. Calls
        // with nothing waiting are ignored.
        List<String> waiting = getImgPath();
        if (!waiting.isEmpty()) {
            serverPaths.put(waiting.get(0), serverPath);
        }
    }

    public String createHtmlStr() {
        StringBuilder html = new StringBuilder();
        if (!TextUtils.isEmpty(htmlTitle)) {
            String tag = HeadingTags.titleTypeToTag(titleType);
            html.append('<').append(tag).append(fontStyle(titleSize)).append('>')
                    .append(TextUtils.htmlEncode(htmlTitle)).append("</").append(tag).append('>');
        }
        // Html.toHtml writes each ImageSpan as an img tag whose src is the span's source, which
        // here is the local path.
        String body = Html.toHtml(contentEdit.getText());
        for (Map.Entry<String, String> path : serverPaths.entrySet()) {
            // Only the exact src="local path" text is replaced, so pictures without a server path
            // keep their local path.
            body = body.replace("src=\"" + path.getKey() + "\"", "src=\"" + path.getValue() + "\"");
        }
        html.append("<div").append(fontStyle(contentSize)).append('>').append(body).append("</div>");
        return html.toString();
    }

    private String fontStyle(int size) {
        // Example: 18 gives ` style="font-size:18px"`, and 0 or less gives nothing, leaving the
        // default size.
        return size > 0 ? " style=\"font-size:" + size + "px\"" : "";
    }

    private ImageSpan[] imageSpans() {
        final Editable text = contentEdit.getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        // Spans are sorted by start offset so callers see pictures in text order. Offsets are
        // non-negative ints, so the subtraction cannot overflow.
        Arrays.sort(spans, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        return spans;
    }

    /**
     * Puts the picture at the cursor on a line of its own, scaled to the field's width.
     */
    private void insertImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the picture's size, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The target is the field's inner width, but at least half the screen width, which covers
        // a field that has not been laid out yet and has width 0.
        int width = Math.max(contentEdit.getWidth() - contentEdit.getPaddingLeft() - contentEdit.getPaddingRight(),
                getResources().getDisplayMetrics().widthPixels / 2);
        // Example: a 3000px-wide photo into a 1000px field gives a sample size of 3, so the
        // decoder skips pixels instead of loading the full picture.
        options.inSampleSize = Math.max(1, options.outWidth / width);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            Toast.makeText(getContext(), "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // Example: a 1500×1000 bitmap at width 1000 gives height 666, keeping the aspect ratio. A
        // zero width gives height 0 instead of dividing by zero.
        int height = bitmap.getWidth() == 0 ? 0 : width * bitmap.getHeight() / bitmap.getWidth();
        drawable.setBounds(0, 0, width, height);
        // The span covers only the object replacement character at index 1. The newlines on each
        // side put the picture on a line of its own.
        SpannableString picture = new SpannableString("\n\uFFFC\n");
        picture.setSpan(new ImageSpan(drawable, path), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With no cursor the selection start is -1, so the picture goes at the start of the text.
        int at = Math.max(contentEdit.getSelectionStart(), 0);
        contentEdit.getText().insert(at, picture);
    }

    private File newImageFile() {
        // The millisecond timestamp keeps successive pictures from sharing a file name.
        return new File(getContext().getCacheDir(), "mre_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * A dialog with one text field: the title sets the heading, text goes in at the cursor.
     */
    private void showTextDialog(final boolean title) {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(ResourceIds.LayoutIds.dialog_editor);
        final EditText input = (EditText) dialog.findViewById(ResourceIds.ViewIds.et_dialog_editor_content);
        if (title) {
            // The title dialog starts with the current title so it can be edited. The text dialog
            // always starts empty.
            input.setText(htmlTitle);
        }
        dialog.findViewById(ResourceIds.ViewIds.tv_dialog_editor_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(ResourceIds.ViewIds.tv_dialog_editor_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (title) {
                    // The title is trimmed, so an all-space entry clears it and removes the
                    // heading from the HTML.
                    setHtmlTitle(text.trim());
                } else {
                    // Text goes in as plain characters at the cursor, or at the start if there is
                    // no cursor.
                    contentEdit.getText().insert(Math.max(contentEdit.getSelectionStart(), 0), text);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private Activity getActivity() {
        Context context = getContext();
        // Views inflated through a wrapped context, such as a themed one, hold a ContextWrapper.
        // This loop unwraps it until an Activity is found.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
