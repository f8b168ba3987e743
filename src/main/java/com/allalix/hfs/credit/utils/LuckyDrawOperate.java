/*
 * Animates a lucky-draw grid. start runs a background thread that every 200 ms moves a highlight
 * clockwise around the eight outer items, posting messages to a Handler that updates the views.
 * The thread and the Handler share running, position, rounds, target and stopRequested. A run ends
 * after at least two full laps once the highlight lands on the target, or as soon as stopRequested
 * is set. On the end message the Handler resets the grid if a stop was requested; otherwise it
 * shows a result dialog whose button resets it.
 */
package com.allalix.hfs.credit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.allalix.hfs.credit.R;
import com.allalix.ui.dialog.YxAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuckyDrawOperate {
    private static final int ROUND_LIMIT = 2;
    private List<ItemView> items;
    private static final int DELAY_MS = 200;
    /**
     * Written through setters on the calling thread and read by the animation thread, hence
     * volatile; position and rounds are reset in start before the thread begins and then changed
     * only by that thread.
     */
    private volatile boolean running = false;
    private int position = 0;
    private int rounds = 0;
    /**
     * Holds a position in the clockwise order (set through mapIndex), or -1 for none; with -1 a
     * run can end only through stopRequested.
     */
    private volatile int target = -1;
    private volatile boolean stopRequested = false;
    private String prizeText = "测试";
    private TableLayout table;
    private Context context;
    private View hintView;

    /**
     * Called after a stopped run and from the dialog button; it hides every container and clears
     * every highlight, so no item stays lit.
     */
    private void resetDisplay(List<ItemView> items) {

        if (table != null) {
            table.setBackgroundResource(R.color.transparent);
        }
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
        for (int i = 0; i < items.size(); i++) {

            items.get(i).getContainer().setVisibility(View.GONE);
            highlight(items.get(i).getLayout(), false);

        }
    }

    /**
     * Item 0 starts highlighted with its container hidden, matching position 0, which is also the
     * first entry of the clockwise order.
     */
    private void resetRound(List<ItemView> items) {
        position = 0;
        rounds = 0;
        target = -1;
        for (int i = 0; i < items.size(); i++) {
            if (i == 0) {
                items.get(i).getContainer().setVisibility(View.GONE);
                highlight(items.get(i).getLayout(), true);
            } else {
                items.get(i).getContainer().setVisibility(View.VISIBLE);
                highlight(items.get(i).getLayout(), false);
            }
        }
    }

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    public void start(List<ItemView> items) {
        this.items = items;
        resetRound(items);

        // 外圈顺时针顺序
        final java.util.List<ItemView> order = orderItems(items, true);
        running = true;
        Thread thread = new Thread(() -> {
            while (running) {
                try {
                    Thread.sleep(DELAY_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }

                // Example: with position 7, current becomes 7, position wraps to 0 and rounds goes
                // up by one, so order entry 7 is unlit and entry 0 is lit.
                int current = position++;
                if (position >= order.size()) {
                    rounds++;
                    position = 0;
                }

                // 取消上一个高亮
                Message msgPre = handler.obtainMessage();
                msgPre.obj = order.get(current);
                msgPre.arg1 = 2;
                handler.sendMessage(msgPre);

                // 高亮当前项
                Message msg = handler.obtainMessage();
                msg.obj = order.get(position);

                msg.arg1 = 1;
                handler.sendMessage(msg);

                // 停止判断：转满两轮后命中目标，或外部请求停止
                if ((rounds >= ROUND_LIMIT && target == position) || stopRequested) {
                    running = false;
                    Message done = handler.obtainMessage();
                    done.arg1 = 3;
                    handler.sendMessage(done);
                }
            }
        });
        thread.start();
    }

    public void setHintView(View hintView) {
        this.hintView = hintView;
    }

    public static class ItemView {
        private LinearLayout layout;
        private TextView textView;
        private ImageView image;
        private View container;

        public void setText(TextView textView) {
            this.textView = textView;
        }

        public TextView getText() {
            return textView;
        }

        public ImageView getImage() {
            return image;
        }

        public LinearLayout getLayout() {
            return layout;
        }

        public void setLayout(LinearLayout layout) {
            this.layout = layout;
        }

        public void setImage(ImageView imageView) {
            this.image = imageView;
        }

        public View getContainer() {
            return container;
        }

        public void setContainer(View view) {
            this.container = view;
        }
    }

    /**
     * arg1 codes: 1 lights an item and hides its container, 2 clears the light and restores the
     * container, 3 ends the run; the no-argument Handler binds to the Looper of the thread that
     * creates this object.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                ItemView itemView = (ItemView) msg.obj;
                itemView.getContainer().setVisibility(View.GONE);
                highlight(itemView.getLayout(), true);
            } else if (msg.arg1 == 2) {
                ItemView itemView = (ItemView) msg.obj;
                highlight(itemView.getLayout(), false);
                itemView.getContainer().setVisibility(View.VISIBLE);
            } else if (msg.arg1 == 3) {
                if (stopRequested) {
                    resetDisplay(items);
                } else {
                    // 弹出抽奖结果对话框
                    showResultDialog(prizeText, context);
                }
            }
        }
    };

    public void setTable(TableLayout table) {
        this.table = table;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPrizeText(String name) {
        this.prizeText = name;
    }

    /**
     * Turns a grid index into its place in the clockwise order, the inverse of orderItems(...,
     * true); grid index 4 becomes 3, being the fourth item visited. An index outside 0–7 has no
     * entry, and unboxing the null lookup throws NullPointerException.
     */
    private int mapIndex(int value) {
        if (value == -1) {
            return value;
        }
        Map<Integer, Integer> map = new HashMap<>();
        map.put(0, 0);
        map.put(1, 1);
        map.put(2, 2);
        map.put(4, 3);
        map.put(7, 4);
        map.put(6, 5);
        map.put(5, 6);
        map.put(3, 7);
        return map.get(value);
    }

    public void setTarget(int target) {
        this.target = mapIndex(target);
    }

    public void setRunning(boolean running){
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    private void highlight(LinearLayout layout, boolean isSelect) {
        layout.setBackgroundResource(isSelect ? R.drawable.bg_lucky_item_select : R.drawable.bg_item_luckydraw);
    }

    /**
     * Takes items 0–2 as the top row, 3 and 4 as the middle sides and 5–7 as the bottom row, so
     * the list needs at least eight items.
     */
    private List<ItemView> orderItems(List<ItemView> items, boolean clockwise) {
        List<ItemView> list = new ArrayList<>();
        if (clockwise) {
            // 外圈顺时针：从左上开始 0->1->2->4->7->6->5->3
            list.add(items.get(0));
            list.add(items.get(1));
            list.add(items.get(2));
            list.add(items.get(4));
            list.add(items.get(7));
            list.add(items.get(6));
            list.add(items.get(5));
            list.add(items.get(3));
        } else {
            // 外圈逆时针：从左上开始，反向 0->3->5->6->7->4->2->1
            list.add(items.get(0));
            list.add(items.get(3));
            list.add(items.get(5));
            list.add(items.get(6));
            list.add(items.get(7));
            list.add(items.get(4));
            list.add(items.get(2));
            list.add(items.get(1));
        }
        return list;
    }

    /**
     * Without a context no dialog appears and the final highlight stays on screen.
     */
    private void showResultDialog(CharSequence message, Context context) {
        if (context == null) {
            return;
        }

        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_lucky_draw_success, null);
        builder.setContentView(contentView);
        TextView resultTv = contentView.findViewById(R.id.luckyDrawResultTv);
        resultTv.setText(message);

        builder.setPositiveButton("领取", (dialog, which) -> {
            resetDisplay(items);
        });

        builder.create().show();
    }
}
