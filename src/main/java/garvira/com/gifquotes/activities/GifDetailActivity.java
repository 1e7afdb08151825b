/*
 * Shows one quote GIF, played as a video, and offers ways to share it, mark it as a favorite, copy
 * its text, or turn a camera photo into a new quote. The Gif arrives wrapped in the "gif" intent
 * extra. initViews runs on every resume: it asks GifCache for the local video file, plays it, and
 * keeps it in shareFile for the file-based share actions, which show a loading dialog until the
 * file exists. Favorite changes go through the quotes API and a Session reload before the menu
 * icon is redrawn. A camera photo is uploaded by generateGif, and the Gif the server returns opens
 * in a new instance of this same screen.
 */
package garvira.com.gifquotes.activities;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import garvira.com.gifquotes.R;
import garvira.com.gifquotes.ServiceLocator;
import garvira.com.gifquotes.models.Gif;
import garvira.com.gifquotes.network.GifCache;
import garvira.com.gifquotes.session.Session;
import garvira.com.gifquotes.ui.RalewayTextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.parceler.Parcels;

public class GifDetailActivity extends AppCompatActivity {

    @BindView(R.id.imageView)
    VideoView imageView;

    @BindView(R.id.sourceTextView)
    RalewayTextView sourceTextView;

    @BindView(R.id.photoButton)
    Button photoButton;

    @BindView(R.id.mailButton)
    ImageButton mailButton;

    @BindView(R.id.textButton)
    ImageButton textButton;

    @BindView(R.id.whatsappButton)
    ImageButton whatsAppButton;

    @BindView(R.id.messengerButton)
    ImageButton messengerButton;

    @BindView(R.id.facebookButton)
    ImageButton facebookButton;

    @BindView(R.id.twitterButton)
    ImageButton twitterButton;

    @BindView(R.id.instagramButton)
    ImageButton instagramButton;

    @BindView(R.id.linkButton)
    ImageButton linkButton;

    @BindView(R.id.shareButton)
    ImageButton shareButton;

    @BindView(R.id.justTextButton)
    Button justTextButton;

    @BindView(R.id.copyButton)
    Button copyButton;

    /**
     * Set by onPrepareOptionsMenu each time the menu is prepared; its icon shows whether Session
     * lists the gif as a favorite.
     */
    private MenuItem favoriteItem;

    /**
     * The quote being shown, unwrapped in onCreate; the actions read its _id, text, source, author
     * and web URL.
     */
    private Gif gif;

    /**
     * The file the camera writes to. It is set before the camera opens, kept across recreation,
     * and uploaded by generateGif once the camera returns RESULT_OK.
     */
    private File imageFile;

    /**
     * The local video from GifCache. It stays null until onCached runs; while it is null, the
     * email, Messenger, Instagram and generic share actions open the loading dialog instead of
     * sharing.
     */
    private File shareFile;

    /**
     * The latest dialog from showLoadingDialog, kept so the GifCache callbacks can close it
     * however loading ends.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the same "gif" key that generateGif fills when it opens a new detail screen.
        this.gif = Parcels.unwrap(getIntent().getParcelableExtra("gif"));
        // The photo file of a camera still open when this screen was made again.
        if (savedInstanceState != null) {
            this.imageFile = (File) savedInstanceState.getSerializable("imageFile");
        }

        setContentView(R.layout.activity_gif_detail);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);

        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Gif Detail")
                .putContentType("Gif")
                .putContentId(gif._id));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate. Without it, imageFile would be null after recreation
        // and generateGif would close its dialog without uploading.
        outState.putSerializable("imageFile", this.imageFile);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_gif_detail, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // This runs again after each invalidateOptionsMenu call from the favorite callbacks, so
        // the icon follows the reloaded favorite list.
        this.favoriteItem = menu.findItem(R.id.action_favorite);

        if (Session.getInstance().isFavorite(this.gif)) {
            this.favoriteItem.setIcon(R.mipmap.favorite_enable);
        } else {
            this.favoriteItem.setIcon(R.mipmap.favorite);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Handle item selection
        if (item.getItemId() == R.id.action_favorite) {
            // The same Session state drives the toggle: a tap removes the gif if it is a favorite
            // and adds it otherwise. The icon changes only after the server call and the reload
            // finish.
            if (Session.getInstance().isFavorite(this.gif)) {
                removeFromFavorites();
            } else {
                addToFavorites();
            }
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Removes the favorite on the server, then reloads the favorite list into Session and redraws
     * the menu. Any response, even an error status, triggers the reload; a network failure leaves
     * the icon as it was.
     */
    private void removeFromFavorites() {

        ServiceLocator.getInstance()
                .getApiClient()
                .getService()
                .removeFavorite(Session.getInstance().getUserId(), gif._id)
                .enqueue(new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                        Session.getInstance().loadFavoriteGifs(new Session.OnGifsLoadedListener() {
                            @Override
                            public void onLoaded() {
                                invalidateOptionsMenu();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {

                    }
                });
    }

    /**
     * Same flow as removeFromFavorites, through addFavorite instead of removeFavorite.
     */
    private void addToFavorites() {

        ServiceLocator.getInstance()
                .getApiClient()
                .getService()
                .addFavorite(Session.getInstance().getUserId(), gif._id)
                .enqueue(new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                        Session.getInstance().loadFavoriteGifs(new Session.OnGifsLoadedListener() {
                            @Override
                            public void onLoaded() {
                                invalidateOptionsMenu();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Because initViews runs on every resume, returning from the camera or a share target
        // reloads the video and sets every listener again.
        this.initViews();
    }

    /**
     * Sizes and starts the video, fills the source line and wires every button. The GifCache load
     * is asynchronous, so buttons can be tapped before shareFile is set.
     */
    private void initViews() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;

        // Keeps the GIF's aspect ratio at full screen width: a size of width 200 and height 400 on
        // a 1080-pixel-wide screen gives 2 × 1080 = 2160 pixels of height.
        int height = Math.round((gif.size.height / gif.size.width) * width);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        MediaController mediaController = new MediaController(this);
        mediaController.setVisibility(View.GONE);
        mediaController.setAnchorView(imageView);
        imageView.setMediaController(mediaController);

        // Asynchronous. On success the file becomes shareFile and starts playing; either outcome
        // closes a loading dialog left open by an earlier share tap.
        GifCache.loadGif(this.gif, this, new GifCache.CacheListener() {
            @Override
            public void onCached(File file, Gif gif) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                shareFile = file;
                // FileProvider needs the authority of the declared provider; here it is built from
                // the package name plus ".fileprovider", as in the share methods below.
                Uri videoURI = FileProvider.getUriForFile(GifDetailActivity.this, getApplicationContext().getPackageName() + ".fileprovider", shareFile);
                imageView.setVideoURI(videoURI);
                imageView.start();
            }

            @Override
            public void onError() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        // With neither source nor author set, the text view keeps whatever it already shows.
        if (gif.source != null && gif.author != null) {
            sourceTextView.setText(String.format("Source: %s by %s", gif.source, gif.author));
        } else if (gif.source != null) {
            sourceTextView.setText(String.format("Source: %s", gif.source));
        } else if (gif.author != null) {
            sourceTextView.setText(String.format("By: %s", gif.author));
        }

        // Mail, Text Message, WhatsApp, Messenger, Facebook, Twitter, Instagram

        int positionShare = 0;

        // Each button's index in this array is its case number in the switch below, so reordering
        // the array changes which action a button runs. For example, twitterButton is the sixth
        // entry, has index 5 and calls shareToTwitter.
        for (ImageButton button : new ImageButton[]{mailButton, textButton, whatsAppButton, messengerButton, facebookButton, twitterButton, instagramButton}) {
            // Each pass needs a fresh final copy because the listener captures it while
            // positionShare keeps changing.
            final int position = positionShare;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share is reported before the action runs, so it is counted even when the
                    // target app turns out to be missing.
                    recordView();

                    switch (position) {
                        case 0:
                            shareByEmail();
                            break;
                        case 1:
                            shareBySms();
                            break;
                        case 2:
                            shareToWhatsApp();
                            break;
                        case 3:
                            shareToMessenger();
                            break;
                        case 4:
                            shareToFacebook();
                            break;
                        case 5:
                            shareToTwitter();
                            break;
                        case 6:
                            shareToInstagram();
                            break;
                    }
                }
            });

            positionShare++;
        }

        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchTakePhoto();
            }
        });

        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordView();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Only the web link is sent, so this share works before the video file has loaded.
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, gif.getWebURL());
                startActivity(Intent.createChooser(sendIntent, "Share link to"));

                Answers.getInstance().logShare(new ShareEvent()
                        .putMethod("link")
                        .putContentId(gif._id)
                        .putContentName("Gif")
                        .putContentType("Gif"));
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the file is still loading, a tap only opens the loading dialog. onCached
                // closes the dialog but does not send the share, so the user must tap again.
                if (shareFile != null) {
                    recordView();

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/mp4");

                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(GifDetailActivity.this, getApplicationContext().getPackageName() + ".fileprovider", shareFile));
                    startActivity(Intent.createChooser(share, "Share video to"));

                    Answers.getInstance().logShare(new ShareEvent()
                            .putMethod("Android share")
                            .putContentId(gif._id)
                            .putContentName("Gif")
                            .putContentType("Gif"));
                } else {
                    showLoadingDialog();
                }
            }
        });

        justTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordView();

                String source;

                // An attribution line needs both fields. With only one present, the text still
                // ends in "\nNo source": author "X" with no source gives the quote followed by "No
                // source".
                if (gif.author != null && gif.source != null) {
                    source = "\nBy " + gif.author + " from " + gif.source;
                } else {
                    source = "\nNo source";
                }


                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, gif.text + source);
                startActivity(Intent.createChooser(sendIntent, "Share text to"));


                Answers.getInstance().logShare(new ShareEvent()
                        .putMethod("Text")
                        .putContentId(gif._id)
                        .putContentName("Gif")
                        .putContentType("Gif"));

            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText();
            }
        });
    }

    /**
     * Uploads the camera photo as a multipart request together with the gif id and user id, then
     * opens the returned Gif in a new detail screen. A failed call, an empty body or a missing
     * photo file only closes the progress dialog.
     */
    private void generateGif() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("Generating your GIF");
        dialog.setMessage("We are generating your Gif Quote...\nIt takes a few seconds, so please chill!\nand think about the beauty of life");
        dialog.show();

        if (this.imageFile != null) {

            RequestBody image = RequestBody.create(MediaType.parse("image/*"), this.imageFile);
            RequestBody idGif = RequestBody.create(MediaType.parse("text/plain"), this.gif._id);
            RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), Session.getInstance().getUserId());

            ServiceLocator.getInstance()
                    .getApiClient()
                    .getService()
                    .uploadQuote(idGif, userId, image)
                    .enqueue(new Callback<Gif>() {
                        @Override
                        public void onResponse(Call<Gif> call, Response<Gif> response) {
                            dialog.dismiss();
                            // Retrofit leaves the body null for an error status, so a server error
                            // ends the same way as a failure.
                            if (response.body() != null) {

                                // Wrapped under the "gif" key that onCreate unwraps, so the new
                                // screen shows the generated quote.
                                Parcelable parcelGif = Parcels.wrap(response.body());

                                Bundle bundle = new Bundle();
                                bundle.putParcelable("gif", parcelGif);

                                Intent intent = new Intent(GifDetailActivity.this, GifDetailActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);

                                Answers.getInstance().logCustom(new CustomEvent("Custom Gif"));

                            }
                        }

                        @Override
                        public void onFailure(Call<Gif> call, Throwable t) {
                            dialog.dismiss();
                        }
                    });

        } else {
            dialog.dismiss();
        }
    }

    /**
     * Launches the camera only when an app can handle the capture intent and an output file was
     * created. An IOException leaves imageFile at its previous value and opens nothing.
     */
    private void dispatchTakePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                // Stored before the camera starts, because generateGif reads the photo from this
                // file and not from the result intent.
                imageFile = photoFile;
            } catch (IOException ex) {
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority is written out here, while the other FileProvider calls build it
                // from the package name.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "garvira.com.gifquotes.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Request code 1 is the value onActivityResult checks before starting generateGif.
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a completed capture starts the upload; a cancelled camera leaves the empty temp
        // file unused.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                generateGif();

            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Needs the loaded video file. Builds an HTML message with the web link, quote text and
     * source, attaches the video through FileProvider, and lets the user pick a mail app.
     */
    private void shareByEmail() {
        if (this.shareFile != null) {

            Intent i = new Intent(Intent.ACTION_SEND);

            i.setType("video/mp4");
            i.putExtra(Intent.EXTRA_SUBJECT, "A quote to inspire you - from Gif Quotes");
            i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("Hello,<br>" +
                    "I thought you might be inspired by this quote I found on <a href=\"" + gif.getWebURL() + "\">GIF Quotes</a>. " +
                    "The GIF is attached.<br>" +
                    "Check it out and download the app to see more quotes!" +
                    "<br><br>" + gif.text + "<br>" + gif.source
                    + "<br><br> Download Gif Quotes for Android <a href=\"http://app-host.example/app\">here</a>"));

            i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(GifDetailActivity.this, getApplicationContext().getPackageName() + ".fileprovider", shareFile));
            i.setType("text/html");

            startActivity(Intent.createChooser(i, "Send mail..."));

            Answers.getInstance().logShare(new ShareEvent()
                    .putMethod("email")
                    .putContentId(gif._id)
                    .putContentName("Gif")
                    .putContentType("Gif"));

        } else {
            showLoadingDialog();
        }

    }

    /**
     * Sends the web link to the default SMS app. If no activity in that package accepts the
     * intent, the not-installed dialog appears; the share is logged either way.
     */
    private void shareBySms() {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setPackage(Telephony.Sms.getDefaultSmsPackage(this));
        sendIntent.setType("text/plain");
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, gif.getWebURL());

        if (sendIntent.resolveActivityInfo(getPackageManager(), 0) != null) {
            startActivity(sendIntent);
        } else {
            showAppNotInstalledDialog();
        }

        Answers.getInstance().logShare(new ShareEvent()
                .putMethod("SMS")
                .putContentId(gif._id)
                .putContentName("Gif")
                .putContentType("Gif"));
    }

    /**
     * Sends the web link to one messaging app picked by package name. The not-installed dialog
     * appears when that package cannot be resolved, and the share is logged either way.
     */
    private void shareToWhatsApp() {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setPackage(Telephony.Sms.getDefaultSmsPackage(this));
        sendIntent.setType("text/plain");
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, gif.getWebURL());

        sendIntent.setPackage("com.whatsapp");
        if (sendIntent.resolveActivityInfo(getPackageManager(), 0) != null) {
            startActivity(sendIntent);
        } else {
            showAppNotInstalledDialog();
        }

        Answers.getInstance().logShare(new ShareEvent()
                .putMethod("Whatsapp")
                .putContentId(gif._id)
                .putContentName("Gif")
                .putContentType("Gif"));
    }

    /**
     * Hands the video file to the Messenger SDK. Like the email path it needs shareFile, and it
     * logs the share even when the app is missing.
     */
    private void shareToMessenger() {

        if (this.shareFile != null) {

            ShareToMessengerParams shareToMessengerParams =
                    ShareToMessengerParams.newBuilder(FileProvider.getUriForFile(GifDetailActivity.this, getApplicationContext().getPackageName() + ".fileprovider", shareFile), "video/mp4")
                            .build();

            if (MessengerUtils.hasMessengerInstalled(this)) {
                MessengerUtils.shareToMessenger(
                        this,
                        1,
                        shareToMessengerParams);
            } else {
                showAppNotInstalledDialog();
            }

            Answers.getInstance().logShare(new ShareEvent()
                    .putMethod("Messenger")
                    .putContentId(gif._id)
                    .putContentName("Gif")
                    .putContentType("Gif"));
        } else {
            showLoadingDialog();
        }
    }

    /**
     * Shares the web link, not the video, through the Facebook share dialog; AUTOMATIC lets the
     * SDK choose how the dialog appears.
     */
    private void shareToFacebook() {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(gif.getWebURL()))
                .build();

        new ShareDialog(this).show(content, ShareDialog.Mode.AUTOMATIC);

        Answers.getInstance().logShare(new ShareEvent()
                .putMethod("Facebook")
                .putContentId(gif._id)
                .putContentName("Gif")
                .putContentType("Gif"));
    }

    /**
     * The package lookup throws when the app is absent, and the catch turns that into a toast; the
     * catch also covers a failing startActivity. The share is logged whether or not it went out.
     */
    private void shareToTwitter() {
        try {
            getPackageManager().getPackageInfo("com.twitter.android", 0);
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            // Targets one composer activity by class name, which skips the chooser.
            intent.setClassName("com.twitter.android", "com.twitter.android.composer.ComposerActivity");
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, gif.getWebURL());
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Twitter is not installed on this device", Toast.LENGTH_LONG).show();
        }

        Answers.getInstance().logShare(new ShareEvent()
                .putMethod("Twitter")
                .putContentId(gif._id)
                .putContentName("Gif")
                .putContentType("Gif"));
    }

    /**
     * Sends the video to a single package. It needs shareFile and shows the not-installed dialog
     * when no activity there accepts video/mp4.
     */
    private void shareToInstagram() {
        if (this.shareFile != null) {

            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            sendIntent.setType("video/mp4");
            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(GifDetailActivity.this, getApplicationContext().getPackageName() + ".fileprovider", shareFile));
            sendIntent.setPackage("com.instagram.android");
            if (sendIntent.resolveActivityInfo(getPackageManager(), 0) != null) {
                startActivity(sendIntent);
            } else {
                showAppNotInstalledDialog();
            }

            Answers.getInstance().logShare(new ShareEvent()
                    .putMethod("Instagram")
                    .putContentId(gif._id)
                    .putContentName("Gif")
                    .putContentType("Gif"));

        } else {
            showLoadingDialog();
        }
    }


    private void copyText() {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(CLIPBOARD_SERVICE);
        // The quote text serves as both the clip label and the copied content.
        ClipData clip = ClipData.newPlainText(gif.text, gif.text);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this, "Text copied", Toast.LENGTH_LONG).show();
    }

    /**
     * Reports a share to the API with the gif id, the user id and the fixed value "main". Both
     * callbacks ignore the outcome, so a failed report is silent and never holds up the share.
     */
    private void recordView() {
        ServiceLocator.getInstance()
                .getApiClient()
                .getService()
                .shareQuote(gif._id, Session.getInstance().getUserId(), "main")
                .enqueue(new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {

                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {

                    }
                });
    }

    /**
     * Shown by the share actions whose target package does not resolve.
     */
    private void showAppNotInstalledDialog() {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("Not available")
                .setMessage("You don't have this application installed, please try to share with another service.")
                .setPositiveButton("Ok", null)
                .show();
    }

    /**
     * Each call makes a new dialog and stores it, so the GifCache callbacks dismiss the most
     * recent one.
     */
    private void showLoadingDialog() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setTitle("Loading Quote");
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.show();
    }
}
