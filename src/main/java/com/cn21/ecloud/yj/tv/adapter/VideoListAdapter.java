/*
 * Fills a ListView where each row is one day of cloud recordings, given as a list of CloudVideo.
 * getView shows up to four cards per day. When a day has more, the fourth card gives way to a
 * "more" card. A day holding a single entry without a file id becomes a no-video or error
 * placeholder. Cards carry keyed tags, which the click listeners read before calling back through
 * VideoItemListener, plus an unkeyed int[] {row, column} tag. findVideoView uses the ListView from
 * setListView to find a card for focus moves.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.ImageLoader;
import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.bean.EmptyCloudVideo;
import com.cn21.ecloud.yj.tv.widget.view.YJVideoSelectedRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * One inner list per row; the click listeners read it directly by row position.
     */
    List<List<CloudVideo>> mData;

    ListView mListView;

    VideoItemListener videoItemListener;

    int focusedPosition = 0;

    public VideoListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Shared by every card and row; they learn which item was hit from the view's tags, not from
     * state here.
     */
    private View.OnClickListener videoClickListener = new VideoClickListener(this);

    private View.OnClickListener moreClickListener = new MoreClickListener(this);

    private View.OnFocusChangeListener focusListener = new CardFocusListener(this);

    /**
     * Keeps the caller's list itself, not a copy, and redraws. Passing null empties the view
     * because getCount then returns 0.
     */
    public void setData(List<List<CloudVideo>> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setVideoItemListener(VideoItemListener videoItemListener) {
        this.videoItemListener = videoItemListener;
    }

    /**
     * Must be called before findVideoView, which dereferences this field.
     */
    public void setListView(ListView listView) {
        this.mListView = listView;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        ViewHolder holder = null;
        View answer;
        // Reuses the row view and its ViewHolder when the list hands one back; the holder lives in
        // the row view's unkeyed tag.
        if (convertView == null) {
            answer = LayoutInflater.from(context).inflate(R.layout.yj_cloud_video_list_item, null);
            holder = new ViewHolder(answer);
            answer.setTag(holder);
        } else {
            answer = convertView;
            holder = (ViewHolder) answer.getTag();
        }

        holder.itemView.setVisibility(View.VISIBLE);

        List<CloudVideo> cloudVideos = mData.get(position);
        int count = cloudVideos.size();
        // Placeholder day: a single entry with no file id. Its fileName tells an empty day
        // (EmptyCloudVideo.TYPE_EMPTY) apart from a failed load.
        if (count == 1 && TextUtils.isEmpty(cloudVideos.get(0).fileId)) {
            holder.titleView.setText(formatDateLabel(cloudVideos.get(0).date));
            holder.countView.setText(context.getString(R.string.yj_cloud_video_item_count, 0));
            for (int i = 0; i < holder.videoItems.length; i++) {
                holder.videoItems[i].setVisibility(View.GONE);
            }
            holder.moreView.setVisibility(View.GONE);

            holder.noVideoView.setVisibility(View.VISIBLE);
            if (cloudVideos.get(0).fileName.equals(EmptyCloudVideo.TYPE_EMPTY)) {
                holder.noVideoTip.setText(context.getString(R.string.yj_cloud_video_day_no_video));
            } else {
                holder.noVideoTip.setText(context.getString(R.string.yj_cloud_video_day_error));
            }
        } else {
            holder.noVideoView.setVisibility(View.GONE);

            CloudVideo finalVideo = cloudVideos.get(0);
            try {
                // Videos carried over from another day take their title from characters 15 to 22
                // of the file name, read as yyyyMMdd. Any exception leaves the title unchanged.
                if (!finalVideo.isFromLastDay) {
                    holder.titleView.setText(formatDateLabel(finalVideo.date));
                } else {
                    String date = finalVideo.fileName.substring(15, 23);
                    holder.titleView.setText(formatDateLabel(date));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.countView.setText(context.getString(R.string.yj_cloud_video_item_count, count));
            if (count <= 0) {
                holder.noVideoView.setVisibility(View.VISIBLE);
            } else {
                holder.noVideoView.setVisibility(View.GONE);
            }

            // Binds at most four cards. With more than four videos, the fourth card is still bound
            // here and then hidden below.
            int itemCount = Math.min(count, holder.videoItems.length);
            int j = 0;
            for (int i = 0; i < itemCount; i++) {
                CloudVideo video = cloudVideos.get(i);
                holder.timeViews[i].setText(context.getString(R.string.yj_cloud_video_item_time, formatTimeRange(video.startTime), formatTimeRange(video.endTime)));
                holder.videoItems[i].setVisibility(View.VISIBLE);

                // These keyed tags sit alongside the unkeyed int[] tag set a few lines down.
                // VideoClickListener reads the keyed ones, while the int[] gives row and column,
                // e.g. {2, 1} for the second card of the third row.
                holder.videoItems[i].setTag(R.id.yj_cloud_video_file_id, video.fileId);
                holder.videoItems[i].setTag(R.id.yj_cloud_video_file_name, video.fileName);
                holder.videoItems[i].setTag(R.id.yj_cloud_video_row_position, position);
                holder.videoItems[i].setOnClickListener(videoClickListener);

                holder.videoItems[i].setOnFocusChangeListener(focusListener);
                int tag[] = new int[2];
                tag[0] = position;
                tag[1] = i;
                holder.videoItems[i].setTag(tag);
                ImageLoader.loadImage(mContext, video.iconUrl, holder.imageViews[i]);
                j = i;
            }

            // Fewer than four videos: hide the unused cards from the end back to itemCount and
            // drop the more card. For count 2, cards 3 and 2 (zero-based) are hidden.
            if (itemCount < holder.videoItems.length) {
                holder.moreView.setVisibility(View.GONE);
                for (int i = holder.videoItems.length - 1; i >= itemCount; i--) {
                    holder.videoItems[i].setVisibility(View.GONE);
                }
            }

            // Exactly four videos: every card shows and no more card is needed.
            if (count == holder.videoItems.length) {
                holder.videoItems[holder.videoItems.length - 1].setVisibility(View.VISIBLE);
                int tag[] = new int[2];
                tag[0] = position;
                tag[1] = j;
                holder.videoItems[holder.videoItems.length - 1].setTag(tag);
                holder.moreView.setVisibility(View.GONE);
            }

            // Example: count 7 shows cards 0 to 2, hides card 3 and shows the more card. The more
            // card gets column tag 4 (j is 3 after the loop), which findVideoView treats as the
            // more slot.
            if (count > holder.videoItems.length) {
                holder.videoItems[holder.videoItems.length - 1].setVisibility(View.GONE);
                holder.moreView.setVisibility(View.VISIBLE);
                holder.moreView.setTag(R.id.yj_cloud_video_more_date, finalVideo.date);
                holder.moreView.setTag(R.id.yj_cloud_video_row_position, position);
                holder.moreView.setOnClickListener(moreClickListener);

                holder.moreView.setOnFocusChangeListener(focusListener);
                int tag[] = new int[2];
                tag[0] = position;
                tag[1] = j + 1;
                holder.moreView.setTag(tag);
            }
        }

        return answer;
    }

    /**
     * Returns the card to focus in a row, or null. row indexes the ListView's currently attached
     * children, not the adapter position, and a row whose placeholder is visible gives null. A
     * column of 3 is raised to 4, so a visible more card stands in for the hidden fourth card.
     * Otherwise the search walks left to the first visible card. Example: index 3 in a row of two
     * videos returns card 1.
     */
    public View findVideoView(int row, int index) {
        View view = mListView.getChildAt(row);
        Log.i(">>>>>", "view1 -> " + row + ", " + index + ", " + view);
        if (view != null && view.findViewById(R.id.video_no) != null) {
            View noView = view.findViewById(R.id.video_no);
            Log.i(">>>>>", "view2 -> " + noView);
            if (noView.getVisibility() != View.VISIBLE) {
                ViewHolder holder = (ViewHolder) view.getTag();
                Log.i(">>>>>", "view3 -> " + holder);
                if (holder != null) {
                    if (index == 3) {
                        index ++;
                    }
                    if (index == holder.videoItems.length && holder.moreView.getVisibility() == View.VISIBLE) {
                        return holder.moreView;
                    }
                    for (int i = index; i >= 0; i--) {
                        Log.i(">>>>>", "viewi -> " + i + "  " + holder.videoItems.length);
                        if (i < holder.videoItems.length && holder.videoItems[i] != null && holder.videoItems[i].getVisibility() == View.VISIBLE) {
                            return holder.videoItems[i];
                        }
                    }
                    Log.i(">>>>>", "view4 -> " + index + ", " + view);
                }
            }
        }
        return null;
    }

    /**
     * Turns a yyyyMMdd string into 今天 for today, or 昨天 for the day given by
     * DeviceUtils.shiftDate(now, 1). Any other date shows as month and day without leading zeros,
     * e.g. month part 03 and day part 05 give 3月5日. The input needs at least eight characters, or
     * substring throws.
     */
    private String formatDateLabel(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Date now = new Date();
        Date zf = new Date(DeviceUtils.shiftDate(now, 1));
        String nowLabel = dateFormat.format(now);
        String zfLabel = dateFormat.format(zf);

        String answer;
        if (date.equals(nowLabel)) {
            answer = "今天";
        } else if (date.equals(zfLabel)) {
            answer = "昨天";
        } else {
            String monthStr = date.substring(4, 6);
            String DateStr = date.substring(6, 8);
            int month = Integer.valueOf(monthStr);
            int dateInt = Integer.valueOf(DateStr);
            answer = (month < 10 ? monthStr.substring(1) : monthStr) + "月" + (dateInt < 10 ? DateStr.substring(1) : DateStr) + "日";
        }

        return answer;
    }

    /**
     * Takes the first four characters as hours and minutes, so "093015" becomes "09:30"; shorter
     * input throws.
     */
    private String formatTimeRange(String time) {
        return time.substring(0, 2) + ":" + time.substring(2, 4);
    }

    /**
     * Caches the subviews of one row. The three id arrays are parallel, one entry per card, so
     * index i in videoItems, timeViews and imageViews always refers to the same card.
     */
    public class ViewHolder {
        View itemView;
        TextView titleView;
        TextView countView;
        public YJVideoSelectedRelativeLayout[] videoItems = new YJVideoSelectedRelativeLayout[4];
        TextView[] timeViews = new TextView[4];
        ImageView[] imageViews = new ImageView[4];
        View moreView;
        View noVideoView;
        TextView noVideoTip;

        int[] itemIds = new int[]{R.id.video_item1, R.id.video_item2, R.id.video_item3, R.id.video_item4};
        int[] imageIds = new int[]{R.id.video_item1_image, R.id.video_item2_image, R.id.video_item3_image, R.id.video_item4_image};
        int[] timeIds = new int[]{R.id.video_item1_time, R.id.video_item2_time, R.id.video_item3_time, R.id.video_item4_time};
        int moreId = R.id.video_more;

        public ViewHolder(View view) {
            this.itemView = view;
            titleView = view.findViewById(R.id.item_name);
            countView = view.findViewById(R.id.item_count);
            for (int i = 0; i < 4; i ++) {
                videoItems[i] = view.findViewById(itemIds[i]);
                timeViews[i] = view.findViewById(timeIds[i]);
                imageViews[i] = view.findViewById(imageIds[i]);
            }

            moreView = view.findViewById(moreId);
            noVideoView = view.findViewById(R.id.video_no);
            noVideoTip = view.findViewById(R.id.no_video_tip);
        }
    }

    /**
     * Callbacks for card clicks; onMoreClick receives the whole day's list, not only the videos
     * that are hidden.
     */
    public interface VideoItemListener {
        void onVideoClick(String fileId, String fileName);

        void onMoreClick(String date, List<CloudVideo> cloudVideos);
    }
}
