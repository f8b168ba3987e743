/*
 * Shows one school notice in full. onCreate reads messageId and position from the intent and asks
 * the presenter to load the detail and mark it read. The overridden callbacks showDetail,
 * showEmptyState and onReadConfirmed then fill the screen or record the result. showDetail stacks
 * single-row or per-picture DelegateAdapter.Adapter subclasses (header, picture block, one per
 * attachment, footer) into one RecyclerView. The footer's button sends a receipt through the
 * presenter, and onReadConfirmed updates it and returns the caller's position. The static
 * screenWidth is shared with the nested picture classes for sizing.
 */
package com.allalix.haofenshu.mine.noticecenter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.b.i;
import com.alibaba.android.vlayout.b.k;
import com.alibaba.android.vlayout.b.n;
import com.umeng.analytics.MobclickAgent;
import com.allalix.downloadmanager.entity.DownloadFile;
import com.allalix.downloadmanager.view.DownloadListItem;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.data.download.AttachmentDownloadStore;
import com.allalix.haofenshu.databinding.ActivitySchoolMessageDetailBinding;
import com.allalix.haofenshu.databinding.ViewMessagedetailHeaderItemBinding;
import com.allalix.ui.YxButton;
import com.allalix.utils.FormatUtils;
import com.allalix.utils.ImageUtils;
import com.allalix.yxrequest.messages.entity.SchoolMessageDetail;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The route's extras match the keys read in onCreate: messageId as a String and position as an
 * int.
 */
@com.b.a.e(b = "mine/schoolmessage/detail", c = {"messageId->String", "position->int"})
public class NoticeSchoolMessageDetailActivity extends NoticeBaseActivity {

    // Read once from the intent and passed to both presenter calls in onCreate.
    private String messageId;
    // Caller-supplied index, 0 if absent, echoed back unchanged in the result intent by
    // onReadConfirmed and showEmptyState.
    private int position;
    private ActivitySchoolMessageDetailBinding binding;
    // Static so the nested static item classes can read it. It stays 0 until onCreate runs, and
    // each onCreate overwrites it with the current display width in pixels.
    public static int screenWidth = 0;

    WindowManager windowManager;
    // Kept after showDetail so onReadConfirmed can reach the footer. It stays null until a
    // non-null detail is shown, hence the null check there.
    FooterItem footerItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Must be set before showDetail, because case 5 of addPictureItems and SevenPicsItem size
        // their views from screenWidth.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        messageId = getIntent().getStringExtra("messageId");
        position = getIntent().getIntExtra("position", 0);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_school_message_detail);
        binding.titleBar.setOnLeftButtonClickListener(this::onBackClick);
        binding.recyclerView.setNestedScrollingEnabled(false);
        // The detail is requested before marking read; the list itself is built only in
        // showDetail.
        presenter.loadDetail(messageId);
        presenter.markRead(messageId);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onReadConfirmed() {
        // Counts the receive action in analytics, then broadcasts the read-message action with
        // type key "5" from the application context, so receivers outside this activity get it.
        MobclickAgent.onEvent(this, "click_notice_school_normal_receive");
        Intent intent = new Intent();
        intent.setAction("com.allalix.haofenshu.add.readMsg");
        intent.putExtra("push_msg_type_key", "5");
        HFSApplicationLike.getInstance().getApplication().sendBroadcast(intent);
        // putExtra adds the position to this activity's own starting intent and returns that same
        // intent, so the caller can tell which item was confirmed.
        setResult(RESULT_OK, getIntent().putExtra("position", position));
        // FooterItem.setReceived only takes effect after its button was tapped, so a confirmation
        // before any tap leaves the footer unchanged.
        if (footerItem != null) {
            footerItem.setReceived(true);
        }
    }

    @Override
    public void showEmptyState() {
        binding.emptyView.setVisibility(View.VISIBLE);
        // Still reports RESULT_OK with the position, so the caller hears back even when nothing
        // can be shown.
        setResult(RESULT_OK, getIntent().putExtra("position", position));
    }

    @Override
    public void showDetail(SchoolMessageDetail detail) {
        // A null detail leaves the list without an adapter and footerItem null.
        if (detail != null) {
            VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
            binding.recyclerView.setLayoutManager(virtualLayoutManager);
            DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
            List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
            binding.recyclerView.setAdapter(delegateAdapter);

            // One dp converted to pixels and applied on all four sides of every item, so two
            // neighbouring items end up 2 dp apart (1 dp bottom plus 1 dp top).
            final int padding = FormatUtils.dpToPx(this, 1.0F);
            RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(padding, padding, padding, padding);
                }
            };
            binding.recyclerView.addItemDecoration(itemDecoration);

            k helper;
            helper = new k();
            // Header, picture and footer helpers all receive 14 dp as the first and third
            // arguments of b. Attachment helpers skip that call, so attachment rows are set up
            // differently from the rest.
            helper.b(FormatUtils.dpToPx(this, 14.0F), 0, FormatUtils.dpToPx(this, 14.0F), 0);
            // The list is built in the order header, pictures, attachments, footer.
            adapters.add(new HeaderItem(this, helper, detail));
            // Pictures are handled only for a non-null, non-empty list; addPictureItems then adds
            // at most one adapter.
            if (detail.getPictures() != null && detail.getPictures().size() > 0) {
                addPictureItems(detail.getPictures(), adapters);
            }
            if (detail.getAttachments() != null && detail.getAttachments().size() > 0) {
                // One adapter per attachment, each with a fresh helper. Only index 0 gets
                // showTopGap true, so three attachments give the flags true, false, false.
                for (int i = 0; i < detail.getAttachments().size(); i++) {
                    k helper2 = new k(1);
                    adapters.add(new AttachmentItem(this, helper2, detail.getAttachments().get(i), i == 0));
                }
            }
            k helper3 = new k(1);
            helper3.b(FormatUtils.dpToPx(this, 14.0F), 0, FormatUtils.dpToPx(this, 14.0F), 0);
            // The footer receives the presenter so its button can send the receipt itself.
            footerItem = new FooterItem(this, helper3, detail, presenter);
            adapters.add(footerItem);
            delegateAdapter.b(adapters);
            binding.recyclerView.requestLayout();
        }
    }

    // Chooses one layout per picture count from 1 to 9. Any other count, including more than 9,
    // adds no adapter, so those pictures are not shown. Every case except 7 uses PicsItem, which
    // makes one view per picture.
    private void addPictureItems(List<String> pictures, List<DelegateAdapter.Adapter> adapters) {
        switch (pictures.size()) {
            case 1: {
                i helper = new i(1);
                helper.b(FormatUtils.dpToPx(this, 14.0F), 0, FormatUtils.dpToPx(this, 14.0F), 0);
                helper.a(2.0F);
                adapters.add(new PicsItem(this, helper, pictures));
                break;
            }
            case 2: {
                i helper = new i(2);
                helper.b(FormatUtils.dpToPx(this, 14.0F), 0, FormatUtils.dpToPx(this, 14.0F), 0);
                helper.a(2.0F);
                adapters.add(new PicsItem(this, helper, pictures));
                break;
            }
            case 3: {
                i helper = new i(3);
                helper.b(FormatUtils.dpToPx(this, 14.0F), 0, FormatUtils.dpToPx(this, 14.0F), 0);
                helper.a(3.0F);
                adapters.add(new PicsItem(this, helper, pictures));
                break;
            }
            case 4: {
                i helper = new i(4);
                helper.b(FormatUtils.dpToPx(this, 14.0F), 0, FormatUtils.dpToPx(this, 14.0F), 0);
                helper.a(4.0F);
                adapters.add(new PicsItem(this, helper, pictures));
                break;
            }
            case 5: {
                // The only case whose PicsItem gets explicit params: width -1 (the MATCH_PARENT
                // value) and height screenWidth. Each of the five views is therefore given a
                // height equal to the screen width in pixels, e.g. 1080.
                n helper = new n();
                helper.a(2.0F);
                helper.b(FormatUtils.dpToPx(this, 14.0F), 0, FormatUtils.dpToPx(this, 14.0F), 0);
                helper.a(new float[]{50, 25, 25, 25, 25});
                adapters.add(new PicsItem(this, helper, pictures, new VirtualLayoutManager.LayoutParams(-1, screenWidth)));
                break;
            }
            // Same helper setup as case 3 (i(3) with a(3.0F)), only with six items.
            case 6: {
                i helper = new i(3);
                helper.a(3.0F);
                helper.b(FormatUtils.dpToPx(this, 14.0F), 0, FormatUtils.dpToPx(this, 14.0F), 0);
                adapters.add(new PicsItem(this, helper, pictures));
                break;
            }
            case 7: {
                // Seven pictures go to SevenPicsItem, one view holding all seven images, instead
                // of one view per picture.
                k helper = new k();
                helper.a(2.0F);
                helper.b(FormatUtils.dpToPx(this, 14.0F), 0, FormatUtils.dpToPx(this, 14.0F), 0);
                adapters.add(new SevenPicsItem(this, helper, pictures));
                break;
            }
            case 8: {
                // Same helper setup as case 4 (i(4) with a(4.0F)), only with eight items.
                i helper = new i(4);
                helper.a(4.0F);
                helper.b(FormatUtils.dpToPx(this, 14.0F), 0, FormatUtils.dpToPx(this, 14.0F), 0);
                adapters.add(new PicsItem(this, helper, pictures));
                break;
            }
            case 9: {
                // Same helper setup as case 3, with nine items.
                i helper = new i(3);
                helper.a(3.0F);
                helper.b(FormatUtils.dpToPx(this, 14.0F), 0, FormatUtils.dpToPx(this, 14.0F), 0);
                adapters.add(new PicsItem(this, helper, pictures));
                break;
            }
            default:
                break;
        }
    }


    // Holds the single ImageView of a picture row, looked up once when the holder is created.
    static class PicViewHolder extends RecyclerView.ViewHolder {

        private ImageView picView;

        public PicViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.iv_message_pic);
        }
    }

    // Attachment row: the download widget plus the top gap and line, which AttachmentItem shows
    // for the first attachment.
    static class AttachmentViewHolder extends RecyclerView.ViewHolder {

        private DownloadListItem attachmentItem;
        private View topGap;
        private View topLine;

        public AttachmentViewHolder(View itemView) {
            super(itemView);
            attachmentItem = (DownloadListItem) itemView.findViewById(R.id.dl_attachment_item);
            topGap = itemView.findViewById(R.id.view_top_gap);
            topLine = itemView.findViewById(R.id.view_top_line);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        private YxButton submitButton;

        public FooterViewHolder(View itemView) {
            super(itemView);
            submitButton = (YxButton) itemView.findViewById(R.id.btn_submit_get);
        }
    }

    // Keeps the data binding so HeaderItem can set the detail on each bind.
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        ViewMessagedetailHeaderItemBinding binding;

        public HeaderViewHolder(ViewMessagedetailHeaderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    // Adapter for exactly one attachment. getItemCount is always 1, so each attachment in
    // showDetail becomes its own adapter.
    static class AttachmentItem extends DelegateAdapter.Adapter {
        private LayoutHelper layoutHelper;
        private Context context;
        private SchoolMessageDetail.AttachmentsBean attachment;
        /**
         * True only for the first attachment. When true, the top gap and line are made visible.
         */
        private boolean showTopGap = false;

        public AttachmentItem(Context context, LayoutHelper layoutHelper, SchoolMessageDetail.AttachmentsBean attachment, boolean showTopGap) {
            this.context = context;
            this.layoutHelper = layoutHelper;
            this.attachment = attachment;
            this.showTopGap = showTopGap;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return layoutHelper;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AttachmentViewHolder attachmentViewHolder = new AttachmentViewHolder(LayoutInflater.from(context).inflate(R.layout.view_messagedetail_attachment_item, parent, false));
            return attachmentViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AttachmentViewHolder) {
                AttachmentViewHolder attachmentViewHolder = (AttachmentViewHolder) holder;
                // A stored id of 0 means nothing is on record for this attachment id, so a fresh
                // file record is built from the attachment. Any other value is passed to
                // queryFile.
                long downLoadId = AttachmentDownloadStore.getInstance().getDownloadId(attachment.getId());
                if (downLoadId == 0) {
                    DownloadFile file = new DownloadFile();
                    file.setStatus(32);
                    // For a fresh record, the attachment size serves as both size and total size.
                    // The id is the attachment id, the same key saveDownloadProgress writes under.
                    file.setUrl(attachment.getUrl());
                    file.setName(attachment.getName());
                    file.setAttribute(attachment.getAttribute());
                    file.setSize(attachment.getSize());
                    file.setTotalSize(attachment.getSize());
                    file.setId(attachment.getId());
                    attachmentViewHolder.attachmentItem.setFile(file);
                    // Only fresh records get the listener. Whatever long it reports is stored
                    // under the attachment id, and on the next bind getDownloadId returns that
                    // value and it goes to queryFile.
                    attachmentViewHolder.attachmentItem.setDownloadListener(this::saveDownloadProgress);
                } else {
                    DownloadFile file = attachmentViewHolder.attachmentItem.queryFile(downLoadId);
                    // The queried record gets the attachment id set before display, just as a
                    // fresh record does.
                    file.setId(attachment.getId());
                    attachmentViewHolder.attachmentItem.setFile(file);
                }
                // Visibility is only ever set to VISIBLE here; for other attachments the layout's
                // own default decides.
                if (showTopGap) {
                    attachmentViewHolder.topGap.setVisibility(View.VISIBLE);
                    attachmentViewHolder.topLine.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * The parameter is named downloadLength but is saved through saveDownloadId, keyed by the
         * attachment id.
         */
        final void saveDownloadProgress(long downloadLength) {
            AttachmentDownloadStore.getInstance().saveDownloadId(attachment.getId(), downloadLength);
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    // Single-row adapter that binds the whole detail object to the header layout and loads the
    // sender avatar into avatarView.
    static class HeaderItem extends DelegateAdapter.Adapter {

        private LayoutHelper layoutHelper;
        private Context context;
        private SchoolMessageDetail detail;

        public HeaderItem(Context context, LayoutHelper layoutHelper, SchoolMessageDetail detail) {
            this.context = context;
            this.layoutHelper = layoutHelper;
            this.detail = detail;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return layoutHelper;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HeaderViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_messagedetail_header_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each bind replaces the row's params with a fresh MATCH_PARENT by MATCH_PARENT copy,
            // made through the copy constructor.
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(
                    new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, VirtualLayoutManager.LayoutParams.MATCH_PARENT)
            ));
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.binding.setDetail(detail);
                headerViewHolder.binding.b();
                ImageUtils.loadImage(context, detail.getSenderAvatar(), R.drawable.bitmap_student, headerViewHolder.binding.avatarView);
            }
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    // One row per picture URL; getItemCount is pictures.size(), and position indexes into pictures
    // both for loading and for the scanner.
    static class PicsItem extends DelegateAdapter.Adapter {

        private LayoutHelper layoutHelper;
        private Context context;
        private List<String> pictures;
        /**
         * A template copied into each bound view, so views never share one params object. It is
         * MATCH_PARENT both ways unless the four-argument constructor is used, which happens only
         * in case 5.
         */
        private VirtualLayoutManager.LayoutParams layoutParams;

        public PicsItem(Context context, LayoutHelper layoutHelper, List<String> pictures) {
            this(context, layoutHelper, pictures, new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, VirtualLayoutManager.LayoutParams.MATCH_PARENT));
        }

        public PicsItem(Context context, LayoutHelper layoutHelper, List<String> pictures, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
            this.context = context;
            this.layoutHelper = layoutHelper;
            this.pictures = pictures;
            this.layoutParams = layoutParams;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return layoutHelper;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PicViewHolder(LayoutInflater.from(context).inflate(R.layout.view_messagedetail_pics_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PicViewHolder) {
                PicViewHolder picViewHolder = (PicViewHolder) holder;
                ImageUtils.loadImage(context, pictures.get(position), picViewHolder.picView);
                holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(layoutParams));
                // The lambda captures the bind position, so a tap opens the scanner at the picture
                // shown in that row.
                picViewHolder.picView.setOnClickListener(view -> openScanner(position, view));
            }
        }

        /**
         * pictures must be an ArrayList at runtime, or the cast throws ClassCastException. The
         * whole list is sent along with the tapped index.
         */
        final void openScanner(int position, View view) {
            Intent intent = new Intent(context, MessageImageScannerActivity.class);
            intent.putStringArrayListExtra("images", (ArrayList<String>) pictures);
            intent.putExtra("position", position);
            context.startActivity(intent);
        }

        @Override
        protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offset) {

        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }
    }

    // Draws seven pictures in one row by reading indexes 0 to 6 directly. It therefore needs at
    // least seven entries, which case 7 of addPictureItems guarantees.
    static class SevenPicsItem extends DelegateAdapter.Adapter {

        private LayoutHelper layoutHelper;
        private Context context;
        private List<String> pictures;

        public SevenPicsItem(Context context, LayoutHelper layoutHelper, List<String> pictures) {
            this.context = context;
            this.layoutHelper = layoutHelper;
            this.pictures = pictures;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return layoutHelper;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SevenPicsViewHolder(LayoutInflater.from(context).inflate(R.layout.view_message_detail_pics_seven_item, parent, false), context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The height is half the screen width minus 28 dp. With screenWidth 1080 and dpToPx
            // giving 84 for 28 dp, that is 540 - 84 = 456 px. Integer division drops an odd pixel.
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(
                    new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, screenWidth / 2 - FormatUtils.dpToPx(context, 28.0F))
            ));
            if (holder instanceof SevenPicsViewHolder) {
                SevenPicsViewHolder sevenPicsViewHolder = (SevenPicsViewHolder) holder;
                ImageUtils.loadImage(context, pictures.get(0), sevenPicsViewHolder.imageOne);
                ImageUtils.loadImage(context, pictures.get(1), sevenPicsViewHolder.imageTwo);
                ImageUtils.loadImage(context, pictures.get(2), sevenPicsViewHolder.imageThree);
                ImageUtils.loadImage(context, pictures.get(3), sevenPicsViewHolder.imageFour);
                ImageUtils.loadImage(context, pictures.get(4), sevenPicsViewHolder.imageFive);
                ImageUtils.loadImage(context, pictures.get(5), sevenPicsViewHolder.imageSix);
                ImageUtils.loadImage(context, pictures.get(6), sevenPicsViewHolder.imageSeven);
                // Each image opens the scanner at its own index, from 0 for imageOne to 6 for
                // imageSeven.
                sevenPicsViewHolder.imageOne.setOnClickListener(this::onImageOneClick);
                sevenPicsViewHolder.imageTwo.setOnClickListener(this::onImageTwoClick);
                sevenPicsViewHolder.imageThree.setOnClickListener(this::onImageThreeClick);
                sevenPicsViewHolder.imageFour.setOnClickListener(this::onImageFourClick);
                sevenPicsViewHolder.imageFive.setOnClickListener(this::onImageFiveClick);
                sevenPicsViewHolder.imageSix.setOnClickListener(this::onImageSixClick);
                sevenPicsViewHolder.imageSeven.setOnClickListener(this::onImageSevenClick);
            }
        }

        final void onImageOneClick(View view) {
            openScanner(0);
        }

        final void onImageTwoClick(View view) {
            openScanner(1);
        }

        final void onImageThreeClick(View view) {
            openScanner(2);
        }

        final void onImageFourClick(View view) {
            openScanner(3);
        }

        final void onImageFiveClick(View view) {
            openScanner(4);
        }

        final void onImageSixClick(View view) {
            openScanner(5);
        }

        private void onImageSevenClick(View view) {
            openScanner(6);
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        /**
         * Same scanner launch as PicsItem.openScanner, with the same ArrayList cast on pictures.
         */
        private void openScanner(int position) {
            Intent intent = new Intent(context, MessageImageScannerActivity.class);
            intent.putStringArrayListExtra("images", (ArrayList<String>) pictures);
            intent.putExtra("position", position);
            context.startActivity(intent);
        }
    }

    // Looks up all seven ImageViews once. context is kept only for the dp conversion in
    // adjustHeight.
    static class SevenPicsViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private ImageView imageOne;
        private ImageView imageTwo;
        private ImageView imageThree;
        private ImageView imageFour;
        private ImageView imageFive;
        private ImageView imageSix;
        private ImageView imageSeven;

        public SevenPicsViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            imageOne = (ImageView) itemView.findViewById(R.id.iv_one);
            imageTwo = (ImageView) itemView.findViewById(R.id.iv_two);
            imageThree = (ImageView) itemView.findViewById(R.id.iv_three);
            imageFour = (ImageView) itemView.findViewById(R.id.iv_four);
            imageFive = (ImageView) itemView.findViewById(R.id.iv_five);
            imageSix = (ImageView) itemView.findViewById(R.id.iv_six);
            imageSeven = (ImageView) itemView.findViewById(R.id.iv_seven);
        }

        /**
         * Sets the view's height to a quarter of the screen width minus 15 dp. With 1080 and 45 px
         * for 15 dp, that is 270 - 45 = 225 px. It relies on screenWidth having been set by
         * onCreate.
         */
        public void adjustHeight(ImageView imageView) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = screenWidth / 4 - FormatUtils.dpToPx(context, 15.0F);
            imageView.setLayoutParams(layoutParams);
        }
    }

    // Single-row adapter for the receive button, whose state comes from detail.isHasReceipt() and
    // the local received flag.
    static class FooterItem extends DelegateAdapter.Adapter {

        private LayoutHelper layoutHelper;
        private Context context;
        private SchoolMessageDetail detail;
        private NoticeDetailPresenter listener;
        /**
         * Becomes true only through setReceived after a tap.
         */
        private boolean received = false;
        /**
         * Set by onReceiveClick; until then setReceived does nothing.
         */
        private boolean clicked = false;

        /**
         * Ignored until the button has been tapped. After that it stores the flag and rebinds, so
         * the button changes state.
         */
        public void setReceived(boolean received) {
            if (!clicked) {
                return;
            }
            this.received = received;
            notifyDataSetChanged();
        }

        public FooterItem(Context context, LayoutHelper layoutHelper, SchoolMessageDetail detail, NoticeDetailPresenter listener) {
            this.context = context;
            this.layoutHelper = layoutHelper;
            this.detail = detail;
            this.listener = listener;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return layoutHelper;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.view_messagedetail_footer_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                //是否已接收检查
                if (!detail.isHasReceipt() && !received) {
                    // Enabled only while the detail shows no receipt and received is still false.
                    footerViewHolder.submitButton.setEnabled(true);
                    footerViewHolder.submitButton.setOnClickListener(this::onReceiveClick);
                } else {
                    // An existing receipt in the detail or a confirmed tap leads here: the button
                    // is disabled, coloured c01_50 and given the fixed received label.
                    footerViewHolder.submitButton.setEnabled(false);
                    footerViewHolder.submitButton.setTextColor(context.getResources().getColor(R.color.c01_50));
                    footerViewHolder.submitButton.setText("已接收");
                }
            }
        }

        /**
         * Sends the receipt for this message through the presenter and records the click, so a
         * later setReceived(true) takes effect. The button itself is not disabled here.
         */
        private void onReceiveClick(View view) {
            listener.sendReceipt(detail.getMessageId());
            clicked = true;
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }
}
