package garvira.com.gifquotes.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garvira.com.gifquotes.R;
import garvira.com.gifquotes.ui.RalewayTextView;

public class GifDetailActivity_ViewBinding implements Unbinder {
    private GifDetailActivity activity;

    public GifDetailActivity_ViewBinding(GifDetailActivity activity, View source) {
        this.activity = activity;

        activity.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", VideoView.class);
        activity.sourceTextView = Utils.findRequiredViewAsType(source, R.id.sourceTextView, "field 'sourceTextView'", RalewayTextView.class);

        activity.mailButton = Utils.findRequiredViewAsType(source, R.id.mailButton, "field 'mailButton'", ImageButton.class);
        activity.textButton = Utils.findRequiredViewAsType(source, R.id.textButton, "field 'textButton'", ImageButton.class);
        activity.whatsAppButton = Utils.findRequiredViewAsType(source, R.id.whatsappButton, "field 'whatsAppButton'", ImageButton.class);
        activity.messengerButton = Utils.findRequiredViewAsType(source, R.id.messengerButton, "field 'messengerButton'", ImageButton.class);
        activity.facebookButton = Utils.findRequiredViewAsType(source, R.id.facebookButton, "field 'facebookButton'", ImageButton.class);
        activity.twitterButton = Utils.findRequiredViewAsType(source, R.id.twitterButton, "field 'twitterButton'", ImageButton.class);
        activity.instagramButton = Utils.findRequiredViewAsType(source, R.id.instagramButton, "field 'instagramButton'", ImageButton.class);

        activity.photoButton = Utils.findRequiredViewAsType(source, R.id.photoButton, "field 'photoButton'", Button.class);
        activity.linkButton = Utils.findRequiredViewAsType(source, R.id.linkButton, "field 'linkButton'", ImageButton.class);
        activity.shareButton = Utils.findRequiredViewAsType(source, R.id.shareButton, "field 'shareButton'", ImageButton.class);

        activity.justTextButton = Utils.findRequiredViewAsType(source, R.id.justTextButton, "field 'justTextButton'", Button.class);
        activity.copyButton = Utils.findRequiredViewAsType(source, R.id.copyButton, "field 'copyButton'", Button.class);

    }

    @Override
    public void unbind() {
        GifDetailActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;

        activity.imageView = null;
        activity.sourceTextView = null;

        activity.mailButton = null;
        activity.textButton = null;
        activity.whatsAppButton = null;
        activity.messengerButton = null;
        activity.facebookButton = null;
        activity.twitterButton = null;
        activity.instagramButton = null;

        activity.photoButton = null;
        activity.linkButton = null;
        activity.shareButton = null;

        activity.justTextButton = null;
        activity.copyButton = null;
    }
}
