/*
 * Shows a drawing scratchpad as a dialog, where the user can draw, undo, redo and clear, and saves
 * the drawing as a PNG in the homework cache directory. The saved file's path is handed back to
 * the caller. show() sets questionIndex and the save callback before the dialog is displayed.
 * onViewCreated links the toolbar icons to the drawing view and keeps their enabled state in step
 * with the view's callback. Clearing and closing both ask for confirmation first.
 */
package com.allalix.fudao.homework.homework.roughbook

import android.Manifest
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.allalix.fudao.homework.HomeworkRefreshConfig
import com.allalix.fudao.homework.R
import com.allalix.fudao.util.FileCacheUtil
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseDialogFragment
import com.allalix.hfs.fudao.widget.AfdRoughBookView
import com.allalix.hfs.utils.GranterUtils
import com.allalix.yxdnaui.dialog1a

class RoughBookFragment : BaseDialogFragment() {
    /**
     * Assigned in show() and invoked with the saved file's path after a successful save.
     */
    private lateinit var onSaveListener: (String) -> Unit
    /**
     * Used only to build the saved file name.
     */
    private var questionIndex = 0


    override fun getContentViewId(): Int = R.layout.fragment_rough_book

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // getView() is already set when onViewCreated runs, so initGuide's view!! lookups succeed
        // here.
        if (HomeworkRefreshConfig.isRoughBookGuideNeedShow()) {
            initGuide()
        }
        val backIv: ImageView = view.findViewById(R.id.backIv)
        backIv.onClick {
            close()
        }
        val redoIv: ImageView = view.findViewById(R.id.redoIv)
        redoIv.onClick {
            // Redo runs only when the drawing view reports it can; otherwise a toast is shown
            // instead.
            if (view.findViewById<AfdRoughBookView>(R.id.rough_book).canRedo()) {
                view.findViewById<AfdRoughBookView>(R.id.rough_book).redo()
            } else {
                toast("无法反撤销了")
            }
        }
        val undoIv: ImageView = view.findViewById(R.id.undoIv)
        undoIv.onClick {
            if (view.findViewById<AfdRoughBookView>(R.id.rough_book).canUndo()) {
                view.findViewById<AfdRoughBookView>(R.id.rough_book).undo()
            } else {
                toast("无法撤销了")
            }
        }
        val deleteIv: ImageView = view.findViewById(R.id.deleteIv)
        deleteIv.onClick {
            clear()
        }
        val saveIv: ImageView = view.findViewById(R.id.saveIv)
        saveIv.onClick {
            save()
        }
        // All four icons start disabled and stay that way until the drawing view first reports its
        // state.
        view.findViewById<ImageView>(R.id.redoIv).isEnabled = false
        view.findViewById<ImageView>(R.id.undoIv).isEnabled = false
        view.findViewById<ImageView>(R.id.deleteIv).isEnabled = false
        view.findViewById<ImageView>(R.id.saveIv).isEnabled = false
        // The drawing view pushes one flag per icon, so button state never has to be polled.
        view.findViewById<AfdRoughBookView>(R.id.rough_book).setCallback(object : AfdRoughBookView.Callback {
            override fun onStateChanged(redoEnabled: Boolean, undoEnabled: Boolean, deleteEnabled: Boolean, saveEnabled: Boolean) {
                view.findViewById<ImageView>(R.id.redoIv).isEnabled = redoEnabled
                view.findViewById<ImageView>(R.id.undoIv).isEnabled = undoEnabled
                view.findViewById<ImageView>(R.id.deleteIv).isEnabled = deleteEnabled
                view.findViewById<ImageView>(R.id.saveIv).isEnabled = saveEnabled
            }
        })
    }

    private fun initGuide() {
        // The drawing area stays hidden while the guide overlay is on screen.
        val roughBookLl = view!!.findViewById<LinearLayout>(R.id.rough_bookLl)
        roughBookLl.visibility = View.GONE
        // A ViewStub can be inflated only once, and the flag check limits this to one call per
        // view creation.
        val inflaterView = view!!.findViewById<ViewStub>(R.id.guideLv).inflate()
        val knowTv = inflaterView.findViewById<TextView>(R.id.knowTv)
        knowTv.onClick {
            inflaterView.visibility = View.GONE
            val rough_bookLl = view!!.findViewById<LinearLayout>(R.id.rough_bookLl)
            rough_bookLl.visibility = View.VISIBLE
            // Persisting false keeps the guide from appearing when the scratchpad is opened again.
            HomeworkRefreshConfig.setRoughBookGuideNeedShow(false)
        }
    }

    private fun save() {
        // The save runs only after write-storage permission is granted, with no rationale prompt.
        GranterUtils.create(requireActivity())
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withShowRationale(false)
                .check {
                    val view = view!!.findViewById<AfdRoughBookView>(R.id.rough_book)
                    // For example, questionIndex 3 at millisecond 1234 gives question_3_1234.png.
                    // The callback receives null when the save fails.
                    view.save(FileCacheUtil.getHomeworkCache().absolutePath, "question_${questionIndex}_${System.currentTimeMillis()}.png", 100) {
                        if (it != null) {
                            onSaveListener(it.path)
                            // Allowing state loss lets the dismiss go through even after the
                            // host's state has been saved.
                            dismissAllowingStateLoss()
                        } else {
                            toast("保存失败")
                        }
                    }
                }
    }

    private fun clear() {
        dialog1a(requireContext()) {
            setDialogTitle("清空编辑？")
            setContent("您确认清空本次编辑内容")
            positiveButton("确认") {
                // The drawing is wiped only when the user taps confirm.
                view!!.findViewById<AfdRoughBookView>(R.id.rough_book).clear()
            }
        }.show()
    }

    private fun close() {
        dialog1a(requireContext()) {
            setDialogTitle("退出编辑？")
            setContent("退出编辑后草稿本内容会被清空，您确认退出本次编辑？")
            positiveButton("确认") {
                // Closing discards the drawing without saving it.
                dismissAllowingStateLoss()
            }
        }.show()
    }

    companion object {
        /**
         * With the defaults, the dialog is not full screen, uses question index 0, and ignores the
         * saved path.
         */
        fun show(fragmentManager: FragmentManager,
                 isNeedFullScreen: Boolean = false,
                 questionIndex: Int = 0,
                 onSaveListener: (String) -> Unit = {}) {
            RoughBookFragment().apply {
                this.isNeedFullScreen = isNeedFullScreen
                isNeedViewBg = false
                this.questionIndex = questionIndex
                this.onSaveListener = onSaveListener
            }.show(fragmentManager, "RoughBookFragment")
        }
    }
}
