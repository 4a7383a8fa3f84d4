/*
 * Fills LiveVideoInfo rows for an ArrayAdapter-backed list, keeping a view holder in each row's
 * tag. getView inflates the row layout only for a new view, then binds cover, logo, name, title,
 * viewer count and praise count for the position. The adapter is itself the share button's click
 * listener: the row's item travels as the button's tag to onClick, which copies that item's share
 * URL to the clipboard. Covers load through Fresco's SimpleDraweeView and logos through Picasso.
 */
package com.fc.facechat.home.adapters;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fc.facechat.R;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.HttpUtil;
import com.fc.facechat.data.model.LiveVideoInfo;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.ui.widget.CircularImageButton;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveListAdapter extends ArrayAdapter<LiveVideoInfo> implements View.OnClickListener {

    private int layoutResId;

    private Context context;
    private LiveVideoInfo currentLive;

    private ClipboardManager clipboard;

    UserInfo userInfo;

    public LiveListAdapter(Context context, int layoutResourceId, List<LiveVideoInfo> data) {
        super(context, layoutResourceId, data);
        this.layoutResId = layoutResourceId;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // New rows inflate and cache their child views in a ViewHolder; recycled rows get the
        // holder back from the tag and skip findViewById.
        if (convertView == null) {

            LayoutInflater inflate = LayoutInflater.from(getContext());
            // With a null root, the row's own layout_ attributes from XML are not applied, and the
            // list supplies default layout parameters.
            convertView = inflate.inflate(layoutResId, null);

            holder = new ViewHolder();

            holder.coverImage = (SimpleDraweeView) convertView.findViewById(R.id.attention_item_cover_image);

            holder.userLogo = (CircularImageButton) convertView.findViewById(R.id.attention_item_user_logo);
            holder.userName = (TextView) convertView.findViewById(R.id.attention_item_user_name);
            holder.liveTitle = (TextView) convertView.findViewById(R.id.attention_item_live_title);

            holder.viewerNumber = (TextView) convertView.findViewById(R.id.attention_item_viewer_number);

            holder.praiseLayout = (RelativeLayout) convertView.findViewById(R.id.attention_item_praise_layout);
            holder.praiseNumber = (TextView) convertView.findViewById(R.id.attention_item_praise_number);

            holder.praiseLogo1 = (CircularImageButton) convertView.findViewById(R.id.attention_item_praise_logo1);
            holder.praiseLogo2 = (CircularImageButton) convertView.findViewById(R.id.attention_item_praise_logo2);

            holder.praiseIcon = (ImageView) convertView.findViewById(R.id.attention_item_praise);

            holder.shareButton = (LinearLayout) convertView.findViewById(R.id.attention_item_share);
            // Set once per inflated row; the per-position tag set below tells onClick which item
            // was tapped.
            holder.shareButton.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // currentLive and userInfo are overwritten on each getView call; the share button carries
        // its row's item as its tag.
        currentLive = getItem(position);

        // For a null item nothing is rebound and the row is returned as it is.
        if (null != currentLive) {
            holder.shareButton.setTag(currentLive);

            userInfo = currentLive.getUserInfo();
            String coverPath = currentLive.getCoverpath();

            // getCoverpath() must not be null because its length is read; an empty path skips the
            // cover load, and otherwise the path is appended directly to imageBaseUrl with no
            // separator added.
            String coverUrl = ApiUrls.imageBaseUrl + coverPath;

            if (coverPath.length() > 0) {
                holder.coverImage.setImageURI(Uri.parse(coverUrl));
            }

            // A new listener per bind, because userInfo is a shared field that later rows
            // overwrite.
            holder.userLogo.setOnClickListener(new UserNameClickListener(userInfo));

            // The head image path and a width and height of 0 go in as query parameters, with the
            // path appended unencoded.
            String userLogo = HttpUtil.IMAGE_GET_URL + "?imagepath="+currentLive.getHeadImagePath()+"&width=0&height=0";

            Picasso.with(context)
                    .load(userLogo)
                    .into(holder.userLogo);

            // Prefixes the name with "@", so "abc" shows as "@abc".
            holder.userName.setText("@" + currentLive.getUserName());
            holder.liveTitle.setText(currentLive.getLiveTitle());

            //观众数量
            int viewerCount = currentLive.getLiveViewerCount();
            // A count of 0 or less hides the view; 0 gives GONE, and 12 gives VISIBLE with 12
            // formatted into the string resource.
            holder.viewerNumber.setVisibility(viewerCount > 0 ? View.VISIBLE : View.GONE);
            holder.viewerNumber.setText(getContext().getString(R.string.attention_item_viewer_number, viewerCount));

            //点赞数量
            int praiseCount = currentLive.getLivePraiseCount();
            // The whole praise layout is hidden, not just its number, when the count is 0 or less.
            holder.praiseLayout.setVisibility(praiseCount > 0 ? View.VISIBLE : View.GONE);
            holder.praiseNumber.setText(getContext().getString(R.string.attention_item_praise_number, praiseCount));
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the share button's id is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.attention_item_share:
                // The tag is set in getView only when the item is non-null.
                copyShareUrl((LiveVideoInfo) v.getTag());
                break;
        }
    }

    /**
     * Copies the tapped row's share URL, then shows the clipboard text back in a toast.
     */
    private void copyShareUrl(LiveVideoInfo live) {
        // The ClipboardManager is fetched again on every copy and kept in the clipboard field.
        clipboard = (ClipboardManager) LiveListAdapter.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(live.getmShareUrl());
        Toast.makeText(LiveListAdapter.this.context, clipboard.getText(), Toast.LENGTH_SHORT).show();
    }

    static class ViewHolder {
        public SimpleDraweeView coverImage;

        public CircularImageButton userLogo;
        public CircularImageButton praiseLogo1;
        public CircularImageButton praiseLogo2;
        public TextView userName;
        public TextView liveTitle;
        public TextView viewerNumber;
        public TextView praiseNumber;
        public RelativeLayout praiseLayout;
        public ImageView praiseIcon;
        public LinearLayout shareButton;
    }
}
