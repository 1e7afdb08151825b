/*
 * Feeds a list of Bot models into a ListView-style widget, one row per bot showing a rounded
 * avatar, a name and a description. Each row is inflated from bot_list_item once and then
 * recycled. The holder made on first inflation is stored as the row's tag and reused, so views are
 * looked up by id only once per row. Data lives in the adapter's own bots list rather than
 * ArrayAdapter's storage, so count and item lookups are overridden to read it.
 */
package garvira.com.gifquotes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import garvira.com.gifquotes.R;
import garvira.com.gifquotes.models.Bot;
import garvira.com.gifquotes.ui.RalewayTextView;
import garvira.com.gifquotes.session.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

public class BotsAdapter extends ArrayAdapter {

    private List<Bot> bots = new ArrayList<>();

    public BotsAdapter(Context context, List<Bot> bots) {
        // ArrayAdapter's own item list stays empty here; getCount and getItem below read bots
        // instead.
        super(context, R.layout.bot_list_item);
        this.bots = bots;
    }

    public void setBots(List<Bot> bots) {
        this.bots = bots;
        notifyDataSetChanged();
    }


    public Bot getBot(int position) {
        return bots.get(position);
    }

    @Override
    public int getCount() {
        return this.bots.size();
    }

    @Override
    public Object getItem(int i) {
        return this.getBot(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bot_list_item, parent, false);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Bot bot = getBot(position);
        // The corner radius is 50 dp converted to pixels for the current screen, with a zero
        // margin, applied while Glide loads the avatar into the recycled image view.
        Glide.with(getContext())
                .load(bot.avatar)
                .bitmapTransform(new RoundedCornersTransformation(getContext(), DimensionUtils.dpToPx(50.0F, getContext()), 0))
                .into(holder.imageView);

        holder.nameTextView.setText(bot.name);
        holder.descriptionTextView.setText(bot.desc);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.imageView)
        public ImageView imageView;

        @BindView(R.id.nameTextView)
        public RalewayTextView nameTextView;

        @BindView(R.id.descriptionTextView)
        public RalewayTextView descriptionTextView;

    }
}
