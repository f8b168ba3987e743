/*
 * Shows images full screen in a swipeable pager, in one of two modes chosen by intent extras. In
 * plain mode a string array of images is shown one per page through ImageUtils, with a spinner
 * hidden when loading ends. In "more" mode a question detail, from the exam or the wrong-item
 * source, supplies original pictures, the student's answers with mark data, and lists of
 * xbAnswers; ImageComposer builds each page's bitmap inside an Observable. onCreate reads the
 * extras into fields that initViews and the adapter's getCount and instantiateItem read later, so
 * they must be set before initViews runs. Swiping updates currentIndex and the title from the
 * titles array.
 */
package com.allalix.haofenshu.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.allalix.base.BaseActivity;
import com.allalix.log.Logger;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.utils.ImageComposer;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.ui.scanner.CirclePageIndicator;
import com.allalix.ui.scanner.HackyViewPager;
import com.allalix.ui.scanner.PhotoView;
import com.allalix.utils.ImageUtils;
import com.allalix.utils.glide.ImageSource;
import com.allalix.yxrequest.exam.entity.QuestionDetail;
import com.allalix.yxrequest.wrongItems.entity.MarkInfo;
import com.allalix.yxrequest.wrongItems.entity.MarkInfoNew;
import com.allalix.yxrequest.wrongItems.entity.WrongDetail;

import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.Subscriber;

public class ImagePagerScannerActivity extends BaseActivity {
    public static final String EXTRA_IMAGES = "extra_images";
    public static final String IMAGE_INDEX = "image_index";
    protected static final String TAG = ImagePagerScannerActivity.class.getSimpleName();
    public static final String IMAGE_TITLE = "image_title";
    public static final String EXTRA_ANSWER_REMARK = "extra_answer_remark";

    /**
     * These extras are read only when EXTRA_IS_MORE is true; EXTRA_PRA_MODE is read only for the
     * wrong-item source.
     */
    public static final String EXTRA_IS_MORE = "extra_is_more";
    public static final String EXTRA_XB_ANSWER_INDEX = "extra_xbAnswer_index";
    public static final String EXTRA_QUESTION_DETAIL = "extra_question_detail";
    public static final String EXTRA_FROM_KEY = "extra_from_key";
    public static final String EXTRA_PRA_MODE = "extra_pra_mode";
    /**
     * Values of EXTRA_FROM_KEY; they decide which class the EXTRA_QUESTION_DETAIL extra is cast
     * to. Any other value leaves every detail list null.
     */
    public static final int FROM_WRONG_ITEM = 1001;
    public static final int FROM_EXAM = 1002;

    private HackyViewPager viewPager;
    private CirclePageIndicator indicator;

    /**
     * images is set only in plain mode and stays null in more mode.
     */
    String[] images;
    String[] titles;

    /**
     * Zero-based index of the page shown, kept current by the page-change listener.
     */
    int currentIndex = 0;
    private TitleView titleView;

    private boolean isMoreMode;
    /**
     * Selects which inner list of xbAnswers page 2 shows; -1 when the extra is missing.
     */
    private int xbAnswerIndex;
    private int fromSource;
    /**
     * When false with the wrong-item source, the pager drops to one page and the indicator is
     * hidden.
     */
    private boolean praMode;
    /**
     * Type 1 turns on the three-page layout; it stays 0 when no detail object arrives.
     */
    private int questionType;

    private ImageView imageView;

    private List<MarkInfo> remarks;
    private List<MarkInfoNew> remarks2;
    private List<String> myAnswers, pictures;
    private List<List<String>> xbAnswers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_image_pager);
        Intent intent = getIntent();
        isMoreMode = intent.getBooleanExtra(EXTRA_IS_MORE, false);
        if (isMoreMode) {
            // Defaults to -1, which matches neither source, so no detail is read.
            fromSource = intent.getIntExtra(EXTRA_FROM_KEY, -1);
            if (fromSource == FROM_EXAM) {
                // The cast must match what the caller put in the extra: QuestionDetail for
                // FROM_EXAM here, WrongDetail for FROM_WRONG_ITEM below. Both supply the same six
                // values.
                QuestionDetail questionDetail = (QuestionDetail) intent.getSerializableExtra(EXTRA_QUESTION_DETAIL);
                if (questionDetail != null) {
                    myAnswers = questionDetail.getMyAnswerArr();
                    pictures = questionDetail.getPictures();
                    xbAnswers = questionDetail.getXbAnswers();
                    questionType = questionDetail.getType();
                    remarks = questionDetail.getRemark();
                    remarks2 = questionDetail.getRemark2();
                }
            } else if (fromSource == FROM_WRONG_ITEM) {
                WrongDetail wrongDetail = (WrongDetail) intent.getSerializableExtra(EXTRA_QUESTION_DETAIL);
                // Defaults to true, so leaving the extra out keeps the full pager.
                praMode = intent.getBooleanExtra(EXTRA_PRA_MODE, true);
                if (wrongDetail != null) {
                    myAnswers = wrongDetail.getMyAnswerArr();
                    pictures = wrongDetail.getPictures();
                    xbAnswers = wrongDetail.getXbAnswers();
                    questionType = wrongDetail.getType();
                    remarks = wrongDetail.getRemark();
                    remarks2 = wrongDetail.getRemark2();
                }
            }
            xbAnswerIndex = intent.getIntExtra(EXTRA_XB_ANSWER_INDEX, -1);

        } else {
            images = getIntent().getStringArrayExtra(EXTRA_IMAGES);
        }
        titles = getIntent().getStringArrayExtra(IMAGE_TITLE);
        // The default is 1, not 0, so a missing extra opens on the second page when one exists.
        currentIndex = getIntent().getIntExtra(IMAGE_INDEX, 1);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setStyle(4);
        titleView.showLeftIcon(R.drawable.nav_button_back1_selector, new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View view) {
                ImagePagerScannerActivity.this.finish();
            }
        });
        // The length check allows titles to be shorter than the page count, or absent; the title
        // is simply left unchanged.
        if (titles != null && titles.length > currentIndex) {
            titleView.setTitle(titles[currentIndex]);
        }
        initViews();
    }

    private void initViews() {
        viewPager = (HackyViewPager) findViewById(R.id.pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        if(isMoreMode){
            // Hidden whatever the question type, matching getCount returning 1 in this case.
            if(fromSource == FROM_WRONG_ITEM && !praMode){
                indicator.setVisibility(View.GONE);
            }else{
                // Type 1 gives three pages, so the indicator is shown; other types give one page.
                if (questionType == 1) {//主观题显示indicator，等同于判断是否是columns == 3
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    indicator.setVisibility(View.GONE);
                }
            }
        } else {
            // Plain mode requires EXTRA_IMAGES to be present; the indicator appears only when
            // there is more than one image.
            indicator.setVisibility(images.length > 1 ? View.VISIBLE : View.GONE);
        }
        // Registered on the indicator rather than on the pager; it keeps currentIndex and the
        // title in step with the selected page.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                Logger.log(TAG, "当前index为" + currentIndex);
                if (titles != null && titles.length > currentIndex) {
                    titleView.setTitle(titles[currentIndex]);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // In more mode images is null, but getCount and instantiateItem take the more-mode
        // branches and never read it there.
        viewPager.setAdapter(new ImagePagerAdapter(images, this));
        // Set after the adapter, because the page index is only meaningful against the adapter's
        // count.
        viewPager.setCurrentItem(currentIndex);
        indicator.setViewPager(viewPager, currentIndex);
    }

    /**
     * Reads the outer activity's fields (mode, source, praMode, question type and the detail
     * lists) directly, so it depends on onCreate having filled them.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private String[] images;
        private Context context;
        private LayoutInflater inflater;

        ImagePagerAdapter(String[] images, Context context) {
            this.images = images;
            this.context = context;
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            if(isMoreMode){
                // Same rule as the indicator visibility in initViews. Example: FROM_EXAM with type
                // 1 gives 3; FROM_WRONG_ITEM with praMode false and type 1 gives 1; type 2 from
                // any source gives 1.
                if((fromSource != FROM_WRONG_ITEM || praMode) && questionType == 1/*主观题目多一层批注答案，其他为原卷*/){
                    return 3;
                } else {
                    return 1;
                }
            }else {
                return images.length;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is identified by its inflated root view, which instantiateItem returns as
            // the page object.
            return view.equals(object);
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Not attached at inflate time; the layout is added to the container explicitly at the
            // end of this method.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            final ProgressBar loading = (ProgressBar) imageLayout.findViewById(R.id.loading);
            loading.setVisibility(View.VISIBLE);

            // Position 0 shows the original pictures, position 1 the student's answers with marks,
            // and position 2 the xbAnswers list selected by xbAnswerIndex.
            if(isMoreMode){
                if(questionType == 1){/*主观题*/
                    if(position == 0){/*原卷*/
                        loadImage(imageView, pictures, null, loading);
                    } else if(position == 1){/*答案批注*/
                        // The remarks2 marks take precedence over remarks. Only the exam source
                        // draws them over the answers; the wrong-item source shows the answers
                        // without marks.
                        if(null != remarks2 && remarks2.size() > 0){/*新批改结构*/
                            if (fromSource == FROM_EXAM) {
                                loadImage(imageView, myAnswers, remarks2, loading);
                            } else if (fromSource == FROM_WRONG_ITEM) {
                                loadImage(imageView, myAnswers, null, loading);
                            }
                        } else if (remarks != null && remarks.size() > 0) {
                            // With the older remarks, only the first answer image is composed.
                            if (myAnswers != null && myAnswers.size() > 0) {
                                if (fromSource == FROM_EXAM) {
                                    loadMarkedImage(imageView, remarks, myAnswers.get(0), loading);
                                } else if (fromSource == FROM_WRONG_ITEM) {
                                    loadMarkedImage(imageView, null, myAnswers.get(0), loading);
                                }
                            } else {
                                // Nothing to draw, so the spinner is hidden and the page stays
                                // empty.
                                loading.setVisibility(View.GONE);
                            }
                        } else {
                            loadImage(imageView, myAnswers, null, loading);
                        }
                    } else if(position == 2){/*喜报卷*/
                        if (xbAnswers != null && xbAnswers.size() > 0) {
                            // Requires xbAnswerIndex to be a valid index into xbAnswers whenever
                            // this page exists.
                            loadImage(imageView, xbAnswers.get(xbAnswerIndex), null, loading);
                        } else {
                            loading.setVisibility(View.GONE);
                        }
                    }
                }else{/*如果不是主观题，答案批注和原卷显示一样*/
                    // Non-type-1 questions have only position 0, because getCount returns 1.
                    if(position == 0){/*原卷*/
                        loadImage(imageView, pictures, null, loading);
                    }
                }
            }else{
                ImageUtils.loadImage(context, images[position], imageView, new RequestListener<ImageSource, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception e, ImageSource imageSource, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean b) {
                        if(e != null){
                            e.printStackTrace();
                        }
                        // Any failure hides the spinner; a toast is shown unless the failure is a
                        // NullPointerException. Returning false leaves Glide's own failure
                        // handling for the target in place.
                        if(!(e instanceof NullPointerException)){
                            Toast.makeText(context, "图片加载失败！", Toast.LENGTH_SHORT).show();
                        }
                        loading.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, ImageSource imageSource, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean b, boolean b1) {
                        loading.setVisibility(View.GONE);
                        return false;
                    }
                });
            }


            // Index 0 puts the new page at the front of the container's child list.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved, so the pager's adapter state is not kept across recreation;
            // restoreState does nothing.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the root view that instantiateItem added and returned.
            container.removeView((View) object);
        }

        /**
         * Composes one bitmap from a list of image paths plus optional new-style marks, then shows
         * it; the subscription is handed to the activity via addSubscription.
         */
        private void loadImage(final ImageView imageView, final List<String> paths, final List<MarkInfoNew> markInfos,
                               final ProgressBar loading) {
            addSubscription(Observable.create(new Observable.OnSubscribe() {
                private void createBitmap(Subscriber<? super Bitmap> subscriber) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = ImageComposer.composeImage(ImagePagerScannerActivity.this, paths, markInfos);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Emits even when composition threw one of the caught exceptions, in which
                    // case it emits null, so onSuccess still runs, shows the placeholder and hides
                    // the spinner.
                    subscriber.onNext(bitmap);
                    subscriber.onCompleted();
                }

                @Override
                public void call(Object o) {
                    // The raw OnSubscribe passes its subscriber as an Object, so it is cast back
                    // before use.
                    createBitmap((Subscriber<? super Bitmap>) o);
                }
            }).compose(ObservableTransformers.transformer()).subscribe(new HttpObserver<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setImageResource(R.drawable.placeholder_score);
                    }
                    loading.setVisibility(View.GONE);
                }
            }));
        }

        /**
         * Like loadImage, but composes a single answer path with old-style MarkInfo marks; the
         * wrong-item source passes null marks.
         */
        private void loadMarkedImage(final ImageView imageView, final List<MarkInfo> marks,
                                     final String answer, final ProgressBar loading) {
            addSubscription(Observable.create(new Observable.OnSubscribe() {
                private void createBitmap(Subscriber<? super Bitmap> subscriber) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = ImageComposer.composeImage(marks, answer, ImagePagerScannerActivity.this);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    subscriber.onNext(bitmap);
                    subscriber.onCompleted();
                }

                @Override
                public void call(Object o) {
                    createBitmap((Subscriber<? super Bitmap>) o);
                }
            }).compose(ObservableTransformers.transformer()).subscribe(new HttpObserver<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setImageResource(R.drawable.placeholder_score);
                    }
                    loading.setVisibility(View.GONE);
                }
            }));
        }

    }
}
