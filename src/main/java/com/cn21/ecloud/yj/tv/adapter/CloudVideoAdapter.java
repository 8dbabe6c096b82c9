/*
 * Feeds a RecyclerView with one day's cloud videos grouped by start hour: a search row at each
 * end, and for each hour a header followed by its videos. updateData groups the videos into
 * videosByHour, finds the shown day and its index in dateList, and then refreshes. The position
 * methods walk videosByHour to turn a position into a row type, a video or a header hour. The end
 * rows carry a search type tag that SearchMoreClickListener reads to move currentDate and call the
 * DateChangeListener. getItemCount must run before getItemViewType, which reads the itemCount it
 * caches.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.tv.widget.view.YJVideoSelectedRelativeLayout;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CloudVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Layout ids double as view types, so onCreateViewHolder inflates the type it receives.
     */
    public static int headerLayoutRes = R.layout.yj_cloudlist_header_layout;
    public static int videoItemLayoutRes = R.layout.yj_more_video_item;
    public static int searchMoreLayoutRes = R.layout.activity_more_cloud_video;
    private Context mContext;
    /**
     * Videos in display order; the index arithmetic in onBindViewHolder and getHeaderTitle assumes
     * each hour's videos sit together, in the same order as videosByHour.
     */
    private List<CloudVideo> mData;
    /**
     * key,hour;
     * value,LinkedList of video;
     */
    private LinkedHashMap<String, LinkedList<CloudVideo>> videosByHour = new LinkedHashMap<>();
    /**
     * Cached by getItemCount so that getItemViewType can tell the last position; it stays 0 until
     * getItemCount has run.
     */
    private int itemCount = 0;
    /**
     * Set as a side effect of getHeaderTitle and read right after by countVideosForHour in
     * onBindViewHolder, so those two calls must keep that order.
     */
    private String currentHour = "00"; //当前标题对应的小时
    /**
     * Holds a single entry, the shown day in yyyyMMdd form; updateData fills it and it is handed
     * as-is to DateChangeListener.onDatesSelected.
     */
    List<String> currentDate = new ArrayList<>();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    //获取到的云存视频日期
    List<String> dateList = new ArrayList<>();
    /**
     * Index of the shown day in dateList, or -1 when that day isn't listed; the top row works with
     * index - 1 and the bottom row with index + 1.
     */
    int selectedDateIndex = -1;
    /**
     * True when dateList is non-empty; when false, the end rows step currentDate with setDate
     * instead of picking from dateList.
     */
    boolean hasCloudDates = false;
    int savedFocusIndex = 0;
    int savedScrollIndex = 0;
    public interface DateChangeListener {
        void onDatesSelected(List<String> cloudDateList);
    }
    DateChangeListener dateListener;
     public void setDateListener(DateChangeListener dateListener) {
        this.dateListener = dateListener;
    }

    public interface FileClickListener {
        void onFileSelected(String fileId, String fileName);
    }
    FileClickListener fileClickListener;
    public void setFileClickListener(FileClickListener fileClickListener) {
        this.fileClickListener = fileClickListener;
    }
   private  View toastView;
    Toast toast;
    TextView toastMessage;
    /**
     * Builds one reusable toast from the custom layout; its message starts as the video count at
     * construction, and SearchMoreClickListener overwrites it later.
     */
    private void initToast(){
        toast = new Toast(mContext.getApplicationContext());
        toastView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.toast_custom, null, false);
        toastMessage = (TextView) toastView.findViewById(R.id.tv_msg);
        toastMessage.setText("检索到 "+mData.size()+" 个视频");
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
    }
    /**
     * videos must be non-null and hold at least one entry, because its size and first date are
     * read here; videosByHour stays empty until updateData runs, so until then only the two search
     * rows exist.
     */
    public CloudVideoAdapter(Context context, List<CloudVideo> videos, List<String> dateList) {
        mContext = context;
        mData = videos;
        this.dateList = dateList;
        initToast();
        Log.d("jdoe","mCloudDateList "+dateList+"  "+mData.get(0).date);
    }

    /**
     * Replaces the data and recomputes the grouping, the shown day and its dateList index before
     * notifying; videos must be non-empty because its first entry decides the day.
     */
    public void updateData(List<CloudVideo> videos,List<String> dateList) {
        mData = videos;
        // groupVideosByHour only appends, so the old groups are dropped first.
        videosByHour.clear();
        this.dateList = dateList;
        groupVideosByHour();
        // A first video from the evening before belongs to the day it ends, fileName characters
        // 15 to 22, as VideoListAdapter labels it.
        String day = videos.get(0).isFromLastDay ? videos.get(0).fileName.substring(15, 23) : videos.get(0).date;
        if (currentDate.size()>0){
            currentDate.set(0,day);
        }else {
            currentDate.add(day);
        }
        if(this.dateList==null||this.dateList.size()==0){
            hasCloudDates = false;
        }else {
            hasCloudDates = true;
        }

        // If that day is not in dateList, selectedDateIndex is left at -1.
        selectedDateIndex = -1;
        // Linear search from the start, so with duplicate dates the first match wins.
        if (hasCloudDates) {
            for (int i = 0;i<this.dateList.size();i++){
                if (day.equals(this.dateList.get(i))){
                    selectedDateIndex = i;
                    break;
                }
                Log.d("jdoe", "position is "+selectedDateIndex+"  "+ mData.get(0).date + "   " + this.dateList.get(i)+ "    " + hasCloudDates);
            }
        }
        Log.d("jdoe"," isGetCloudFileList "+hasCloudDates + "     ");
        notifyDataSetChanged();
    }

    private boolean searchDownVisible = true;
    public void setSearchDownVisible(boolean visible) {
        searchDownVisible = visible;
    }
    /**
     * Builds videosByHour in first-seen order: the key is the first two characters of startTime,
     * or "00" for a video from the evening before. A video whose key already exists is appended to
     * that group, and otherwise a new list is made. For example, start times 0910, 0945 and 1003
     * give group "09" with two videos and group "10" with one.
     */
    private void groupVideosByHour() {

        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                CloudVideo video = mData.get(i);
                Iterator<Map.Entry<String, LinkedList<CloudVideo>>> it =
                        videosByHour.entrySet().iterator();
                LinkedList<CloudVideo> videos = new LinkedList<>();
                String key = video.startTime.substring(0,2);
                if(video.isFromLastDay){
                    key = "00";
                }
                while (it.hasNext()) {
                    Map.Entry<String, LinkedList<CloudVideo>> entry = it.next();
                    // With two-character keys, contains matches only the identical key.
                    if (key.contains(entry.getKey())) {
                        videos = entry.getValue();
                        break;
                    }
                }
                videos.add(video);
                // A put on an existing key keeps its place in the LinkedHashMap, so the groups
                // stay in the order each hour first appears.
                videosByHour.put(key, videos);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == headerLayoutRes) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        } else if (viewType == videoItemLayoutRes) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        } else {
            return new SearchMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position + 1 == itemCount) {
            return searchMoreLayoutRes;
        } else if (position == 1) {
            return headerLayoutRes;
        } else {

            Iterator<Map.Entry<String, LinkedList<CloudVideo>>> iterator =
                    videosByHour.entrySet().iterator();

            int count = 1;
            while (iterator.hasNext()) {

                Map.Entry<String, LinkedList<CloudVideo>> entry = iterator.next();
                count += entry.getValue().size() + 1;
                if (position == count) {
                    return headerLayoutRes;
                } else if (position < count) {
                    break;
                }
            }
            return videoItemLayoutRes;
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        if (type == videoItemLayoutRes) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;

            Iterator<Map.Entry<String, LinkedList<CloudVideo>>> iterator =
                    videosByHour.entrySet().iterator();

            // Walks the groups until position falls inside one; plus counts the headers passed, so
            // position - plus - 1 removes the top search row and every header so far. With groups
            // of 3 and 2, position 6 passes the first group (count 4), plus becomes 2, and
            // mData[3] is read, the first video of the second group.
            int count = 0;
            int plus = 1;
            CloudVideo video = new CloudVideo();
            while (iterator.hasNext()) {
                Map.Entry<String, LinkedList<CloudVideo>> entry = iterator.next();
                count += entry.getValue().size() + 1;
                if (position < count + 1) {
                    video = mData.get(position - plus - 1);
                    break;
                }
                plus++;
            }

            videoViewHolder.timeText.setText(mContext.getString(R.string.yj_cloud_video_item_time, formatTimeRange(video.startTime), formatTimeRange(video.endTime)));

            // CloudVideoClickListener reads these tags back.
            videoViewHolder.videoItemView.setTag(R.id.yj_cloud_video_file_id, video.fileId);
            videoViewHolder.videoItemView.setTag(R.id.yj_cloud_video_file_name, video.fileName);
            videoViewHolder.videoItemView.setOnClickListener(mOnClickListener);
            // The click and focus listeners are single instances shared by every video row.
            videoViewHolder.videoItemView.setOnFocusChangeListener(videoFocusListener);

            ImageLoader.loadImage(mContext, video.iconUrl, videoViewHolder.thumbnailImage);

        } else if (type == headerLayoutRes) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            String headerTitle = getHeaderTitle(position);
            headerViewHolder.setTitle(headerTitle);
            int videoCount = countVideosForHour(currentHour);
            headerViewHolder.countView.setText("共" + videoCount + "个");
        } else if (type == searchMoreLayoutRes) {

          SearchMoreViewHolder searchCloudViewHolder = (SearchMoreViewHolder) viewHolder;
            Log.d("johndoe", " searchCloudViewHolder "+searchCloudViewHolder);
            Log.d("jdoe", "position "+selectedDateIndex + "   "+ dateList.contains(mData.get(0).date) + "    " + dateList.contains(currentDate.get(0)));

            // In the top row with dateList, index 0 shows "已经到了最新一天" and other indexes name the
            // date at index - 1. At -1 the label keeps its previous text, which matters because
            // holders are recycled.
            if (position == 0) {
                Log.d("jdoe", "position searchCloudViewHolder "+position);
                searchCloudViewHolder.searchMoreContainer.setVisibility(View.VISIBLE);
                searchCloudViewHolder.cloudDownArrow.setVisibility(View.GONE);
                searchCloudViewHolder.cloudDownDimmed.setVisibility(View.GONE);
                searchCloudViewHolder.cloudUpArrow.setVisibility(View.VISIBLE);
                searchCloudViewHolder.cloudUpDimmed.setVisibility(View.VISIBLE);
                searchCloudViewHolder.dateLabel.setVisibility(View.INVISIBLE);

                if(hasCloudDates){
                    if (selectedDateIndex == 0) {
                        searchCloudViewHolder.dateLabel.setText("已经到了最新一天");
                    } else if (selectedDateIndex != -1) {
                        searchCloudViewHolder.dateLabel.setText("查看"+formatDateLabel(dateList.get(selectedDateIndex - 1))+"云存");
                    }
                }else {
                    // Without dateList, setDate(1) shifts currentDate, which is then reset to the
                    // first video's date, so the check below starts from that date. If
                    // DeviceUtils.shiftDate(date, 2) lands after now, the label reads "已经到了最新一天";
                    // a parse failure only prints the trace and keeps "查看下一天云存".
                    setDate(1);
                    searchCloudViewHolder.dateLabel.setText("查看下一天云存");
                    currentDate.set(0,mData.get(0).date);
                    try {
                        String sDate = currentDate.get(0);
                        long lastDayMills = DeviceUtils.shiftDate(dateFormat.parse(sDate), 2);

                        long nowMills = System.currentTimeMillis();
                        if (lastDayMills > nowMills) {
                            searchCloudViewHolder.dateLabel.setText("已经到了最新一天");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // Type 1 marks the top row and 0 the bottom row for SearchMoreClickListener.
                searchCloudViewHolder.searchMoreContainer.setTag(R.id.yj_cloud_search_type, 1);

            } else if (position + 1 == itemCount) {
                Log.d("jdoe", "position searchCloudViewHolder "+position);
                searchCloudViewHolder.searchMoreContainer.setVisibility(View.VISIBLE);
                searchCloudViewHolder.cloudUpArrow.setVisibility(View.GONE);
                searchCloudViewHolder.cloudDownArrow.setVisibility(View.VISIBLE);
                searchCloudViewHolder.cloudUpDimmed.setVisibility(View.GONE);
                searchCloudViewHolder.cloudDownDimmed.setVisibility(View.VISIBLE);
                searchCloudViewHolder.dateLabel.setVisibility(View.INVISIBLE);

                // The bottom row names the date at index + 1, or shows "已无更多云存视频" at the last
                // index; with index -1 it names dateList[0].
                if (hasCloudDates) {
                    if (selectedDateIndex + 1 == dateList.size()) {
                        searchCloudViewHolder.dateLabel.setText("已无更多云存视频");
                    }else {
                        searchCloudViewHolder.dateLabel.setText("查看"+formatDateLabel(dateList.get(selectedDateIndex + 1))+"云存");
                    }
                }else {
                    // As in the top row, the shift from setDate(0) is replaced right away by the
                    // first video's date.
                    setDate(0);
                    searchCloudViewHolder.dateLabel.setText("查看上一天云存");
                    currentDate.set(0,mData.get(0).date);
                }

                searchCloudViewHolder.searchMoreContainer.setTag(R.id.yj_cloud_search_type, 0);

                // searchDownVisible only hides the bottom row, and INVISIBLE still keeps its
                // layout space.
                if (searchDownVisible) {
                    searchCloudViewHolder.searchMoreContainer.setVisibility(View.VISIBLE);
                } else {
                    searchCloudViewHolder.searchMoreContainer.setVisibility(View.INVISIBLE);
                }
            }
            Log.d("johndoe","    "+ searchCloudViewHolder.searchMoreContainer.getVisibility()+ " ");
            searchCloudViewHolder.searchMoreContainer.setOnFocusChangeListener(searchMoreFocusListener);
            searchCloudViewHolder.searchMoreContainer.setOnClickListener(searchMoreClickListener);
        }
    }

    /**
     * Uses the keys of groupVideosByHour. For example, hour "09" counts every video whose
     * startTime starts with "09", and hour "00" also counts the last-day videos.
     */
    private int countVideosForHour(String hour) {
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            CloudVideo video = mData.get(i);
            if((video.isFromLastDay ? "00" : video.startTime.substring(0,2)).equals(hour)){
                count++;
            }
        }
        return count;
    }

    /**
     * Steps currentDate by passing 1 (type 0) or 2 (type 1) to DeviceUtils.shiftDate, and any
     * other type does nothing. currentDate must already hold an entry, and a parse failure leaves
     * it unchanged.
     */
    public void setDate(int type) {
        if (type == 0) {
            String sDate = currentDate.get(0);
            try {
                Date date = dateFormat.parse(sDate);
                Date minusDate = new Date(DeviceUtils.shiftDate(date, 1));
                currentDate.set(0,dateFormat.format(minusDate));
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (type == 1) {
            String sDate = currentDate.get(0);
            try {
                Date date = dateFormat.parse(sDate);
                Date minusDate = new Date(DeviceUtils.shiftDate(date, 2));
                currentDate.set(0,dateFormat.format(minusDate));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Turns a yyyyMMdd string into a 月/日 label and drops a leading zero, so month "03" becomes
     * "3".
     */
    private String formatDateLabel(String sDate){
        String month = sDate.substring(4,6);
        String day = sDate.substring(6,8);
        String resultM = month;
        String resultD = day;
        if(Integer.valueOf(month)<10){
            resultM = month.substring(1);
        }
       if(Integer.valueOf(day)<10){
            resultD = day.substring(1);
        }

        return resultM+"月"+ resultD+"日";
    }

    @NonNull
    @SuppressLint("DefaultLocale")
    public String getHeaderTitle(int position) {
        String headerTitle;
        if (position == 0) {
            if(mData.get(0).isFromLastDay){
                currentHour = "00";
                headerTitle = "00" + ":"+"00";
            }else {
                currentHour = mData.get(0).startTime.substring(0, 2);
                headerTitle = mData.get(0).startTime.substring(0, 2) + ":"+"00";
            }

        } else {

            Iterator<Map.Entry<String, LinkedList<CloudVideo>>> iterator =
                    videosByHour.entrySet().iterator();
            int count = 0;
            int plus = 1;
            while (iterator.hasNext()) {

                Map.Entry<String, LinkedList<CloudVideo>> entry = iterator.next();
                count += entry.getValue().size() + 1;
                if (position == count) {
                    // position - plus is clamped to the last index so it can't read past mData.
                    CloudVideo firstItemData = mData.get(position - plus >= mData.size() ? mData.size() - 1 : position - plus);
                    if(firstItemData.isFromLastDay){
                        currentHour = "00";
                        headerTitle = "00" + ":"+"00";
                    }else {
                        currentHour = firstItemData.startTime.substring(0, 2);
                        headerTitle = firstItemData.startTime.substring(0, 2) + ":"+"00";
                    }
                    return headerTitle;
                } else if (position < count) {
                    currentHour = entry.getKey().toString();
                    headerTitle = entry.getKey().toString() + ":"+"00";
                    return headerTitle;
                }
                plus++;
            }
            // If position lies past every group, the first video's hour is used.
            if(mData.get(0).isFromLastDay) {
                currentHour = "00";
                headerTitle = "00" + ":"+"00";
            }else {
                currentHour = mData.get(0).startTime.substring(0, 2);
                headerTitle = mData.get(0).startTime.substring(0, 2) + ":"+"00";
            }
        }
        return headerTitle;
    }

    /**
     * Returns a per-row code: the view type or a fixed negative code. In the loop, count is the
     * header position of the current group, so position - count is the video's 1-based place in
     * that group. With spanCount 4, the 4th and 8th videos give -4, the 3rd and 7th give -5, and
     * the others give the type. The top search row gives -6, the bottom one -7 and headers -8.
     */
    public int getItemSpanSize(int position, int spanCount) {
        int type = getItemViewType(position);
        if (type == videoItemLayoutRes) {

            Iterator<Map.Entry<String, LinkedList<CloudVideo>>> iterator =
                    videosByHour.entrySet().iterator();

            int count = 1;
            while (iterator.hasNext()) {
                Map.Entry<String, LinkedList<CloudVideo>> entry = iterator.next();
                if (position <= entry.getValue().size() + count) {
                    int residue = (position - count) % spanCount;
                    if (0 == residue) {
                        return -4;
                    } else if (residue == spanCount - 1) {
                        return -5;
                    }
                    return type;
                }
                count += entry.getValue().size() + 1;
            }
        } else if (type == searchMoreLayoutRes) {
            if (position == 0) {
                return -6;
            } else {
                return -7;
            }
        } else if (type == headerLayoutRes) {
            return -8;
        }

        return type;
    }

    /**
     * Expects a string starting with HHmm, so "0930" becomes "09:30".
     */
    private String formatTimeRange(String rangeTime) {
        return rangeTime.substring(0, 2) + ":" + rangeTime.substring(2, 4);
    }

    @Override
    public int getItemCount() {

        int count = 2;
        Iterator<Map.Entry<String, LinkedList<CloudVideo>>> iterator =
                videosByHour.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, LinkedList<CloudVideo>> entry = iterator.next();
            count += entry.getValue().size() + 1;
        }

        itemCount = count;
        return count;
    }

    //鼠标与键控制焦点
    private View.OnFocusChangeListener videoFocusListener = new ScaleFocusListener(this);

    private View.OnClickListener mOnClickListener = new CloudVideoClickListener(this);

    private View.OnClickListener searchMoreClickListener = new SearchMoreClickListener(this);

    private View.OnFocusChangeListener searchMoreFocusListener =
            new SearchMoreFocusListener(this);


    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        private YJVideoSelectedRelativeLayout videoItemView;
        private TextView timeText;
        private ImageView thumbnailImage;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoItemView = (YJVideoSelectedRelativeLayout) itemView.findViewById(R.id.video_item);
            timeText = (TextView) itemView.findViewById(R.id.video_item_time);
            thumbnailImage = (ImageView) itemView.findViewById(R.id.video_item_image);
        }

    }


    /**
     * Used for both end rows; onBindViewHolder chooses which arrows show by position.
     */
    public class SearchMoreViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout searchMoreContainer;
        private ImageView cloudUpArrow;
        private ImageView cloudDownArrow;
        private ImageView cloudUpDimmed;
        private ImageView cloudDownDimmed;
        private TextView dateLabel;

        public SearchMoreViewHolder(View itemView) {
            super(itemView);

            searchMoreContainer = (RelativeLayout) itemView.findViewById(R.id.search_more_cloud);
            cloudUpArrow = (ImageView) itemView.findViewById(R.id.cloud_up);
            cloudDownArrow = (ImageView) itemView.findViewById(R.id.cloud_down);
            cloudUpDimmed = (ImageView) itemView.findViewById(R.id.cloud_up_unselected);
            cloudDownDimmed = (ImageView) itemView.findViewById(R.id.cloud_down_unselected);
            dateLabel = (TextView) itemView.findViewById(R.id.show_cloud_date);
        }
    }


    /**
     * countView is filled in onBindViewHolder with the hour's video count.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        protected TextView titleView = null;
        private TextView countView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_list_header);
            countView = (TextView) itemView.findViewById(R.id.tv_list_count);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }

}
