/*
 * Backs a RecyclerView of activity-feed posts and picks a feed row, a loading footer or a
 * create-post card by view type. Paging code calls addLoadingFooter, which appends a blank
 * placeholder model, and later calls removeLoadingFooter. isLoadingAdded, which both of these set,
 * tells getItemViewType whether the last position is the spinner. Binding a row loads images with
 * Glide and reads the "userDetails" preferences to decide whether admin controls show. Rows link
 * to the gallery, events, image viewer and create-post screens. A delete stores the post id in
 * FeedId, and then DeletePost sends it and posts UpdateFeed on EventBus when the reply code is 10.
 */
package com.brivotra.clubapp.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.CreatePostActivity;
import com.brivotra.clubapp.activities.EventsActivity;
import com.brivotra.clubapp.activities.GalleryActivity;
import com.brivotra.clubapp.activities.ImageViewerActivity;
import com.brivotra.clubapp.events.UpdateFeed;
import com.brivotra.clubapp.models.ActivityFeedModel;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view-type codes are shared by getItemViewType, onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private static final int CREATE = 2;
    /**
     * A new dialog replaces this one on every bind.
     */
    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    /**
     * True while the last list entry is the blank placeholder standing in for the loading footer.
     */
    private boolean isLoadingAdded = false;
    /**
     * Id of the post picked for deletion. It is written just before DeletePost starts and read in
     * DeletePost's onPreExecute, so it holds one pending id at a time.
     */
    String FeedId = "";
    /**
     * The caller's list is used by reference. Footer add and remove change it in place, so the
     * caller sees the placeholder too.
     */
    private List<ActivityFeedModel> list;
    private Context mContext;

    public ActivityAdapter(Context mContext, List<ActivityFeedModel> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder stays null for any code the switch does not handle.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());


        switch (viewType) {
            case ITEM: //Mainitem

                View v1 = inflater.inflate(R.layout.item_activity_feed, parent, false);
                holder = new MyViewHolder(v1);

                break;
            case LOADING: //load more progress bar

                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                holder = new LoadingVH(v2);

                break;

            case CREATE: // Header For creating

                View v3 = inflater.inflate(R.layout.item_create_post, parent, false);
                holder = new CreatePostVH(v3);

                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The footer placeholder is a real, blank ActivityFeedModel, so every position has a
        // model. The ITEM branch treats a null feed id as that blank.
        final ActivityFeedModel current = list.get(position);
        pd = new ProgressDialog(mContext);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");

        sharedPreferences = mContext.getSharedPreferences("userDetails", Context.MODE_PRIVATE);

        switch (getItemViewType(position)) {

            case ITEM:


                final MyViewHolder itemHolder = (MyViewHolder) holder;


                // The create-post header is part of each feed row's layout, but only row 0 shows
                // it, and only for admins.
                if (position == 0 && sharedPreferences.getBoolean("isAdmin", false)) {
                    itemHolder.header.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.header.setVisibility(View.GONE);
                }
                // A null id means a blank model, and its row hides mainItem. Example: if the list
                // holds only the placeholder, position 0 is still ITEM, because getItemViewType
                // forces that. That row then shows no card, but an admin still sees the header.
                if (current.getActivityFeedId() != null) {


                    itemHolder.mainItem.setVisibility(View.VISIBLE);
                    // Any exception in image and link setup is logged with the line number of its
                    // top stack frame, and binding goes on with the name, text and date. A null
                    // feed type makes the equals calls throw and land here.
                    try {
                        if (current.getMemberImageUrl() != null) {
                            // Avatar URLs of 10 characters or fewer fall back to the bundled
                            // placeholder drawable. A literal "null" string (4 characters) is one
                            // such case.
                            if (current.getMemberImageUrl().length() > 10) {

                                Glide.with(mContext)
                                        .load(current.getMemberImageUrl())
                                        .centerCrop()
                                        .into(itemHolder.ivImage);

                            } else {
                                Glide.with(mContext)
                                        .load(R.drawable.none)
                                        .centerCrop()
                                        .into(itemHolder.ivImage);

                            }
                        } else {
                            Glide.with(mContext)
                                    .load(R.drawable.none)
                                    .centerCrop()
                                    .into(itemHolder.ivImage);
                        }


                        if (current.getImageUrl() != null) {
                            // The description image shows only for URLs longer than 4 characters.
                            // The text "null", exactly 4 characters, therefore hides it.
                            if (current.getImageUrl().length() > 4) {
                                itemHolder.ivDescriptionImage.setVisibility(View.VISIBLE);

                                Glide.with(mContext)
                                        .load(current.getImageUrl())
                                        .into(itemHolder.ivDescriptionImage);

                            } else {
                                itemHolder.ivDescriptionImage.setVisibility(View.GONE);

                            }
                        } else {
                            itemHolder.ivDescriptionImage.setVisibility(View.GONE);

                        }

                        // The feed types listed here match the click handler below: Gallery opens
                        // GalleryActivity, and Event or Wallet Events opens EventsActivity.
                        if (current.getFeedType().equals("Gallery") || current.getFeedType().equals("Event") || current.getFeedType().equals("Wallet Events")) {

                            itemHolder.tvKnowMore.setVisibility(View.VISIBLE);
                        } else {
                            itemHolder.tvKnowMore.setVisibility(View.GONE);
                        }
                        itemHolder.tvKnowMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (current.getFeedType().equals("Gallery")) {

                                    mContext.startActivity(new Intent(mContext, GalleryActivity.class));

                                } else if (current.getFeedType().equals("Event") || current.getFeedType().equals("Wallet Events")) {
                                    mContext.startActivity(new Intent(mContext, EventsActivity.class));

                                }
                            }
                        });

                        // The listener is set even when the image is hidden. A tap passes the
                        // post's image URL to the viewer under the "image" key.
                        itemHolder.ivDescriptionImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(mContext, ImageViewerActivity.class);
                                intent.putExtra("image", current.getImageUrl());
                                mContext.startActivity(intent);
                            }
                        });

                    } catch (Exception e) {

                        Log.e("error", e.toString() + e.getStackTrace()[0].getLineNumber());

                    }

                    itemHolder.tvName.setText(current.getName());

                    // The text "null" and an empty string count as no description and hide the
                    // view.
                    if (current.getActivityFeed() != null && !current.getActivityFeed().equals("null") && !current.getActivityFeed().equals("")) {
                        itemHolder.tvDescription.setText(current.getActivityFeed());
                        itemHolder.tvDescription.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.tvDescription.setVisibility(View.GONE);

                    }

                    itemHolder.tvDate.setText(current.getCreatedOn());


                    // Edit and delete are offered only when the user is an admin, the stored
                    // memberId equals the post's member id, and the feed type is "Activity".
                    if (sharedPreferences.getBoolean("isAdmin", false) && sharedPreferences.getString("memberId", "").equals(current.getMemberId()) && current.getFeedType().equals("Activity")) {
                        itemHolder.ivMore.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.ivMore.setVisibility(View.GONE);
                    }

                    itemHolder.ivMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupMenu popupMenu = new PopupMenu(mContext, itemHolder.ivMore, Gravity.BOTTOM);
                            popupMenu.inflate(R.menu.feed_menu);
                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.edit:

                                            Bundle bundle = new Bundle();
                                            // The entry is read by the position captured at bind
                                            // time and sent whole as the "data" parcelable. The
                                            // "fromEdit" flag goes with it so CreatePostActivity
                                            // opens in edit mode.
                                            bundle.putParcelable("data", list.get(position));
                                            mContext.startActivity(new Intent(mContext, CreatePostActivity.class).putExtra("fromEdit", true).putExtras(bundle));
                                            return true;


                                        case R.id.delete:
                                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                            builder.setMessage("Confirm Delete?");
                                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // FeedId must be set before execute, because
                                                    // DeletePost reads it in onPreExecute to build the
                                                    // request body.
                                                    FeedId = list.get(position).getActivityFeedId();

                                                    new DeletePost().execute();
                                                }

                                            });

                                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            AlertDialog alert = builder.create();
                                            alert.show();
                                            return true;

                                        default:
                                            break;
                                    }
                                    return false;
                                }
                            });
                            popupMenu.show();

                        }
                    });

                } else {
                    itemHolder.mainItem.setVisibility(View.GONE);

                }


                // This check defaults to true when the key is missing, while the visibility check
                // above defaults to false. With no stored flag, the header stays hidden but still
                // gets the listener. A stored false hides it again here.
                if (sharedPreferences.getBoolean("isAdmin", true)) {
                    itemHolder.header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, CreatePostActivity.class));
                        }
                    });
                } else {
                    itemHolder.header.setVisibility(View.GONE);
                }


                break;

            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;
                // The spinner is made visible on every bind so a recycled footer always shows
                // progress.
                loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                break;

            case CREATE:
                CreatePostVH createPostVH = (CreatePostVH) holder;
                createPostVH.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, CreatePostActivity.class));
                    }
                });

                break;

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /*
      The following method decides the type of ViewHolder to display in the RecyclerView
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always ITEM. Only the last position, and only while isLoadingAdded is
        // true, is LOADING. Example: five entries with the footer gives ITEM for 0 to 3 and
        // LOADING for 4. With one entry, position 0 wins and the placeholder binds as an empty
        // feed row.
        return (position == 0
                ? ITEM :
                (position == list.size() - 1 && isLoadingAdded ? LOADING : ITEM));
    }


    /**
     * The blank model raises getItemCount by one so the spinner gets a row. Only the new index is
     * notified, so other rows are not rebound.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        list.add(new ActivityFeedModel());
        notifyItemInserted(list.size() - 1);
    }

    /*
            Helper method for removing the loading footer
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // This needs a non-empty list. When the list is empty, position is -1 and getItem throws
        // IndexOutOfBoundsException.
        int position = list.size() - 1;
        ActivityFeedModel moveItem = getItem(position);

        // The last entry is removed whatever it is, so call this only while the footer placeholder
        // is last. The null check skips removal only for a null entry.
        if (moveItem != null) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }

    public ActivityFeedModel getItem(int position) {
        return list.get(position);
    }


    /**
     * Holder for the create-post card of the CREATE type. Its card opens CreatePostActivity.
     */
    protected class CreatePostVH extends RecyclerView.ViewHolder {

        private CardView cardView;


        public CreatePostVH(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_item);
        }
    }


    protected class LoadingVH extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;

        public LoadingVH(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.loadmore_progress);
        }
    }

    /**
     * Holder for a feed row. Views are looked up once and reused on rebind, which is why
     * onBindViewHolder sets every visibility in both directions.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvDate, tvDescription;
        public CircleImageView ivImage;
        public ImageView ivDescriptionImage,ivMore;
        public TextView tvKnowMore;
        RelativeLayout header;


        public CardView mainItem;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvDate = view.findViewById(R.id.tv_date);
            tvDescription = view.findViewById(R.id.tv_description);
            ivImage = view.findViewById(R.id.iv_image);
            ivDescriptionImage = view.findViewById(R.id.iv_description_image);
            header = view.findViewById(R.id.header);
            ivMore=view.findViewById(R.id.iv_more);
            mainItem = view.findViewById(R.id.main_item);
            tvKnowMore = view.findViewById(R.id.tv_know_more);


        }
    }

    /**
     * Deletes the post whose id is in FeedId. onPreExecute builds the {"Id": ...} body on the UI
     * thread. doInBackground sends it with the saved bearer token. onPostExecute handles the reply
     * back on the UI thread.
     */
    private class DeletePost extends AsyncTask<URL, Integer, JSONObject> {
        /**
         * The body is created when the task is built and filled in onPreExecute, before
         * doInBackground reads it.
         */
        JSONObject jsonObject = new JSONObject();


        protected void onPreExecute() {
            super.onPreExecute();

            try {
                jsonObject.put("Id", FeedId);
                // toString(2) pretty-prints with a two-space indent, and it can throw
                // JSONException like put can.
                Log.e("obj-->", jsonObject.toString(2));

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        protected JSONObject doInBackground(URL... urls) {

            // The token comes from the same "userDetails" preferences. A missing token gives the
            // header "Bearer " with nothing after it.
            String token = sharedPreferences.getString("token", "");
            HashMap<String, String> map = new HashMap<>();
            map.put("Content-Type", "application/json; charset=utf-8");
            map.put("Authorization", "Bearer " + token);

            NetworkCalls networkCalls = new NetworkCalls();
            // Whatever NetworkCalls returns goes unchanged to onPostExecute as its parameter.
            return networkCalls.networkCall(3, ApiUtil.BASE_ACTIVITY_FEED, jsonObject, map, null, mContext, null, false);
        }


        @Override
        protected void onPostExecute(JSONObject jsonObject) {

            try {
                Log.e("Response", jsonObject.toString());
                // The reply's "code" arrives as a string and is parsed. Only 10 posts UpdateFeed
                // for listeners to reload the feed. A missing or non-numeric code, or a null
                // reply, ends in the catch block with only a stack trace.
                if (Integer.parseInt(jsonObject.getString("code")) == 10) {

                    EventBus.getDefault().post(new UpdateFeed());

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }
}
