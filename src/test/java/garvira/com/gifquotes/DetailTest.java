/*
 * Checks the gif detail screen. The screen is opened with a gif read from the trending list and
 * wrapped with Parceler. The tests cover the mp4 that is downloaded once and then replayed from
 * cache, the favourite toggle and its icon, and the many share buttons, including those that wait
 * on the download or need another app installed. They also cover turning a camera photo into a new
 * gif. The helpers find action-bar icons, unwrap chooser intents and register activities with the
 * shadow package manager.
 */
package garvira.com.gifquotes;

import static garvira.com.gifquotes.StandIn.gifOf;
import static garvira.com.gifquotes.StandIn.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import garvira.com.gifquotes.activities.GifDetailActivity;
import garvira.com.gifquotes.models.Gif;
import garvira.com.gifquotes.network.QuotesApi;

import java.io.File;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DetailTest extends StandIn {
    private QuotesApi api;

    @Before
    public void freshStandIn() throws Exception {
        // Every test starts from fresh data with the main screen started as "viewer", the user
        // whose favourites and custom quotes are checked below.
        StandIn.fresh();
        StandIn.startMain("viewer");
        api = ServiceLocator.getInstance().getApiClient().getService();
    }

    private Gif gif(String id) throws Exception {
        // Reads the trending list synchronously and returns the gif with the given id, failing the
        // test if that id is not in the list.
        for (Gif gif : api.getTrendingQuotes().execute().body()) {
            if (gif._id.equals(id)) {
                return gif;
            }
        }
        throw new AssertionError("no gif " + id);
    }

    private ActivityController<GifDetailActivity> open(Gif gif) {
        // The gif goes in under the "gif" extra wrapped by Parceler, because an intent cannot
        // carry the model directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifDetailActivity.class).putExtra("gif", Parcels.wrap(gif));
        return Robolectric.buildActivity(GifDetailActivity.class, intent).setup();
    }

    /** The resource of the favourite item's icon, as the action bar shows it. */
    private static int favoriteIcon(Activity activity) {
        // Walks the view tree breadth first, with the list serving as a queue: children are
        // appended while the index moves forward. It returns the icon of the first
        // ActionMenuItemView it reaches.
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ActionMenuItemView) {
                // getCreatedFromResId names the resource the drawable came from, so a change of
                // icon can be compared by resource id.
                return shadowOf(((ActionMenuItemView) views.get(i)).getItemData().getIcon()).getCreatedFromResId();
            }
            if (views.get(i) instanceof ViewGroup) {
                for (int child = 0; child < ((ViewGroup) views.get(i)).getChildCount(); child++) {
                    views.add(((ViewGroup) views.get(i)).getChildAt(child));
                }
            }
        }
        throw new AssertionError("no action item");
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static Intent chosen(Activity activity) {
        // Shares go through a chooser, so this checks that wrapper and returns the intent it
        // carries.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void install(String packageName, String action, String type) throws Exception {
        // Registers an activity named after the package, with a filter for the action, an optional
        // MIME type and the DEFAULT category, which implicit startActivity calls need before a
        // match counts.
        ComponentName component = new ComponentName(packageName, packageName + ".Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        if (type != null) {
            filter.addDataType(type);
        }
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void detailDownloadsTheMp4OncePlaysItAndShowsItsSource() throws Exception {
        Gif smile = gif("smile");
        VideoView video = open(smile).get().findViewById(R.id.imageView);
        // The mp4 downloads in the background, so the video has no URI until the download
        // finishes.
        idleUntil(() -> shadowOf(video).getVideoURIString() != null);
        assertEquals("content://garvira.com.gifquotes.fileprovider/files/Download/cache/smile.mp4", shadowOf(video).getVideoURIString());
        File cached = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cache/smile.mp4");
        // The cached file must hold exactly the bytes that were served.
        assertArrayEquals(Files.readAllBytes(new File("stubs/quotesapi/media/smile.mp4").toPath()), Files.readAllBytes(cached.toPath()));

        // These gifs are fetched before StandIn.stop(), because gif() needs the server to read the
        // trending list.
        Gif sunshine = gif("sunshine");
        Gif heart = gif("heart");
        StandIn.stop();
        // With the server stopped, reopening smile must still play the cached file, which shows
        // the mp4 is downloaded only once.
        GifDetailActivity again = open(smile).get();
        VideoView replay = again.findViewById(R.id.imageView);
        assertEquals("content://garvira.com.gifquotes.fileprovider/files/Download/cache/smile.mp4", shadowOf(replay).getVideoURIString());
        assertEquals("Source: Sayings by Douglas Horton", ((TextView) again.findViewById(R.id.sourceTextView)).getText());
        assertEquals("Source: Old Proverbs", ((TextView) open(sunshine).get().findViewById(R.id.sourceTextView)).getText());
        assertEquals("By: William Shakespeare", ((TextView) open(heart).get().findViewById(R.id.sourceTextView)).getText());
    }

    @Test
    public void theFavoriteItemAddsAndRemovesTheGifAndItsIconFollows() throws Exception {
        GifDetailActivity detail = open(gif("stars")).get();
        // A gif that is not yet a favourite shows the plain favourite icon.
        assertEquals(R.mipmap.favorite, favoriteIcon(detail));

        shadowOf(detail).clickMenuItem(R.id.action_favorite);
        // The icon changes only after the server answers, so this waits for it.
        idleUntil(() -> favoriteIcon(detail) == R.mipmap.favorite_enable);
        assertEquals("stars", api.getFavoriteQuotes("viewer").execute().body().get(0)._id);

        shadowOf(detail).clickMenuItem(R.id.action_favorite);
        idleUntil(() -> favoriteIcon(detail) == R.mipmap.favorite);
        assertTrue(api.getFavoriteQuotes("viewer").execute().body().isEmpty());
    }

    @Test
    public void fileSharesWaitWithTheLoadingDialogUntilTheMp4IsCached() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // Holds AsyncTask work in a list instead of running it, so the loading dialog can be seen
        // while the mp4 is not yet cached.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        GifDetailActivity detail;
        try {
            detail = open(gif("climb")).get();
            click(detail, R.id.mailButton);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // While the download is held, the share must not start.
            assertNull(shadowOf(detail).getNextStartedActivity());
        } finally {
            // Restores the executor even when an assertion fails, so later background work runs
            // normally.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // Runs the held tasks on their own thread, and the dialog closes once the mp4 is cached.
        new Thread(() -> held.forEach(Runnable::run)).start();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        String mp4 = "content://garvira.com.gifquotes.fileprovider/files/Download/cache/climb.mp4";
        // With the mp4 already cached, a second tap shares at once without the dialog.
        click(detail, R.id.mailButton);
        Intent mail = chosen(detail);
        // The mail share sends HTML, with the cached mp4 attached as its stream and the quote text
        // in the body.
        assertEquals("text/html", mail.getType());
        assertEquals(mp4, mail.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("The climb is worth the view."));

        click(detail, R.id.shareButton);
        Intent share = chosen(detail);
        assertEquals("video/mp4", share.getType());
        assertEquals(mp4, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // Sharing counts toward trending, so climb rises to the top of the list.
        idleUntil(() -> api.getTrendingQuotes().execute().body().get(0)._id.equals("climb"));
    }

    @Test
    public void appSharesShowNotAvailableWhenTheAppIsMissingAndSendWhenItIsThere() throws Exception {
        GifDetailActivity detail = open(gif("together")).get();
        // Waits for the mp4 to be cached, so the app shares below are not held back by the
        // download.
        idleUntil(() -> shadowOf((VideoView) detail.findViewById(R.id.imageView)).getVideoURIString() != null);
        // With no matching app installed, each of these buttons shows a "Not available" dialog and
        // starts nothing.
        for (int button : new int[]{R.id.textButton, R.id.whatsappButton, R.id.instagramButton, R.id.messengerButton}) {
            click(detail, button);
            assertEquals("Not available", dialogTitle());
            assertNull(shadowOf(detail).getNextStartedActivity());
        }

        install("com.example.sms", Intent.ACTION_SEND, "text/plain");
        // The textButton sends to the default SMS package, so the registered app must also be made
        // the default.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        click(detail, R.id.textButton);
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.example.sms", sms.getPackage());
        // Text-based app shares send the gif's share link as plain text.
        assertEquals("https://app.example/q/together", sms.getStringExtra(Intent.EXTRA_TEXT));

        install("com.whatsapp", Intent.ACTION_SEND, "text/plain");
        click(detail, R.id.whatsappButton);
        Intent whatsApp = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("https://app.example/q/together", whatsApp.getStringExtra(Intent.EXTRA_TEXT));

        // The instagramButton needs an app that accepts video/mp4, and it sends the cached mp4 as
        // a stream.
        install("com.instagram.android", Intent.ACTION_SEND, "video/mp4");
        click(detail, R.id.instagramButton);
        Intent instagram = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("content://garvira.com.gifquotes.fileprovider/files/Download/cache/together.mp4", instagram.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // The messengerButton needs only the package to be installed, with no intent filter, and
        // it starts its intent for a result.
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.facebook.orca";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(messenger);
        click(detail, R.id.messengerButton);
        Intent toMessenger = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.orca", toMessenger.getPackage());
        assertEquals("content://garvira.com.gifquotes.fileprovider/files/Download/cache/together.mp4", toMessenger.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void facebookTwitterLinkTextAndCopyShareWhatTheirCodeSays() throws Exception {
        GifDetailActivity detail = open(gif("sunshine")).get();
        click(detail, R.id.facebookButton);
        // The facebookButton shows an alert whose message is the gif's share link.
        assertEquals("https://app.example/q/sunshine", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        click(detail, R.id.twitterButton);
        // When the twitterButton's app is not installed, a toast says so and nothing is started.
        assertEquals("Twitter is not installed on this device", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.linkButton);
        assertEquals("https://app.example/q/sunshine", chosen(detail).getStringExtra(Intent.EXTRA_TEXT));

        click(detail, R.id.justTextButton);
        // Just-text shares are the quote, a newline, and then either "No source" or "By <author>
        // from <source>" when both are present, as smile shows.
        assertEquals("Keep your face to the sunshine.\nNo source", chosen(detail).getStringExtra(Intent.EXTRA_TEXT));
        GifDetailActivity both = open(gif("smile")).get();
        click(both, R.id.justTextButton);
        assertEquals("Smile, it is free therapy.\nBy Douglas Horton from Sayings", chosen(both).getStringExtra(Intent.EXTRA_TEXT));

        click(detail, R.id.copyButton);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts only the quote text on the clipboard, without any source line.
        assertEquals("Keep your face to the sunshine.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied", ShadowToast.getTextOfLatestToast());
        // Copying also counts as a share, so sunshine reaches the top of trending.
        idleUntil(() -> api.getTrendingQuotes().execute().body().get(0)._id.equals("sunshine"));
    }

    @Test
    public void aCameraPhotoIsUploadedAndTheReturnedGifOpens() throws Exception {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // Registers an activity that answers ACTION_IMAGE_CAPTURE, so the photo button finds a
        // camera to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);

        ActivityController<GifDetailActivity> screen = open(gif("heart"));
        click(screen.get(), R.id.photoButton);
        Intent photo = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());
        Uri output = photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo target is a file-provider content URI for a JPEG_ file under Pictures.
        assertTrue(output.toString().startsWith("content://garvira.com.gifquotes.fileprovider/files/Pictures/JPEG_"));
        // Writes the bytes the camera would have saved to the target the screen asked for.
        try (OutputStream out = screen.get().getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{7, 7, 7});
        }

        // The screen is made again while the camera is open, as on rotation.
        screen.recreate();
        GifDetailActivity detail = screen.get();
        // The result is delivered to the recreated screen, so the photo path must survive the
        // rebuild for the upload to find the file.
        shadowOf(detail).receiveResult(photo, Activity.RESULT_OK, null);
        // The upload runs in the background and then opens the new gif, so this waits for that
        // activity to start.
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Gif created = gifOf(shadowOf(detail).getNextStartedActivity());
        assertTrue(created._id.startsWith("custom-"));
        assertEquals("Love all, trust a few.", created.text);
        // The new gif is the first of viewer's custom quotes, and its last_frame URL serves back
        // the uploaded bytes.
        assertEquals(created._id, api.getCustomQuotes("viewer").execute().body().get(0)._id);
        assertArrayEquals(new byte[]{7, 7, 7}, IOUtils.toByteArray(new URL(created.last_frame)));
    }

    @Test
    public void withNoPhotoFileTheGeneratingDialogJustCloses() throws Exception {
        GifDetailActivity detail = open(gif("heart")).get();
        // Calls onActivityResult directly with request code 1, without tapping the photo button
        // first, so no photo file was ever set up.
        ReflectionHelpers.callInstanceMethod(detail, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 1),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, null));
        // The generating dialog must already be closed when there is no file to upload.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After waiting, no screen has opened and nothing has been uploaded for viewer.
        StandIn.idleFor(500);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(api.getCustomQuotes("viewer").execute().body().isEmpty());
    }
}
