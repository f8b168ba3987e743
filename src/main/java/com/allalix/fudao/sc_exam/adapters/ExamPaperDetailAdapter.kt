/*
 * Shows exam questions in a RecyclerView whose sticky headers group questions by title, and lets
 * each question's answer and explanation area be opened or closed. updateQuestions replaces the
 * list and resets expandedStates, and every later bind reads that per-position state. getHeaderId
 * maps titles to ids through computeTitleHash, so questions with the same title get the same
 * header id. The sticky-header interface then creates and binds headers through
 * createHeaderViewHolder and bindHeaderViewHolder. Each item holder flattens the question's
 * description, stems, options, answers, solutions, explanations and comment into KbLatex lists for
 * LatexUtil.toLatexList. Taps on images or tables in those views open a preview route.
 */
package com.allalix.fudao.sc_exam.adapters

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.fudao.lesson.R
import com.allalix.fudao.sc_exam.utils.LatexUtil
import com.allalix.ui.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KbLatex
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.QuestionsBean
import com.allalix.latex.LatexTextView
import com.allalix.latex.LatexType

class ExamPaperDetailAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until updateQuestions runs, so every reader checks isNullOrEmpty first.
     */
    private var questions: MutableList<QuestionsBean>? = null
    /**
     * One entry per position: 1 means the answer area is open and 0 means closed. bindQuestion
     * indexes it by position, so it needs at least as many entries as there are items.
     */
    var expandedStates: MutableList<Int> = mutableListOf()

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Safe cast, because onCreateHeaderViewHolder only ever returns a HeadViewHolder.
        bindHeaderViewHolder(holder as HeadViewHolder?, position)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = createHeaderViewHolder(parent)

    /**
     * The state argument sets every row at once: the default 0 opens all rows closed, and passing
     * 1 opens them all.
     */
    fun updateQuestions(list: MutableList<QuestionsBean>, state: Int = 0) {
        this.questions = list
        expandedStates.clear()
        // The range is inclusive, so 3 questions add 4 entries and positions 0 to 2 all have a
        // state.
        for (i in 0..list.size) {
            expandedStates.add(state)
        }
        // A full refresh is used because both the list and every state entry have changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is a single view type, so every row uses the question layout.
        val contentView = LayoutInflater.from(parent.context).inflate(R.layout.layout_fd_exam_paper_question_item, parent, false)
        return ExamPaperQuestionListHolder(contentView)
    }

    override fun getItemCount(): Int {
        return if (questions.isNullOrEmpty()) 0 else questions!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only builds ExamPaperQuestionListHolder.
        if (!questions.isNullOrEmpty()) {
            (holder as ExamPaperQuestionListHolder).bindQuestion(questions!![position], position)
        }
    }

    /**
     * Expand and collapse both just rebind the row, and the rebind reads the expandedStates value
     * the click handler has already set.
     */
    fun notifyItemExpanded(position: Int) {
        notifyItemChanged(position)
    }

    fun notifyItemCollapsed(position: Int) {
        notifyItemChanged(position)
    }


    /**
     * Titles "A", "A", "B" seen in that order give ids 1, 1 and 2, so the first two rows share one
     * header.
     */
    override fun getHeaderId(position: Int): Long {
        return if (questions.isNullOrEmpty()) 0 else computeTitleHash(questions!![position].title)
    }


    fun createHeaderViewHolder(parent: ViewGroup): HeadViewHolder {
        val headerView = LayoutInflater.from(parent.context).inflate(R.layout.layout_exam_paper_question_list_header, parent, false)
        return HeadViewHolder(headerView)
    }

    fun bindHeaderViewHolder(holder: HeadViewHolder?, position: Int) {
        if (!questions.isNullOrEmpty()) holder!!.bindTitle(questions!![position])
    }

    /**
     * updateQuestions never clears this map, so a title keeps the id it first got across list
     * updates.
     */
    private val titleIds = HashMap<String, Long>()

    // Gives each distinct title its own id so that questions with the same title share one header id
    private fun computeTitleHash(title: String?): Long {
        // Ids start at 1 in the order titles are first seen. A null or empty title gives 0, the
        // same id as an empty list.
        var hash: Long = 0
        if (!TextUtils.isEmpty(title)) {
            hash = titleIds.getOrPut(title!!) { titleIds.size + 1L }
        }
        return hash
    }

    class HeadViewHolder : RecyclerView.ViewHolder {

        private val titleView: TextView = itemView.findViewById(R.id.title_tv)
        private val headerLayout: LinearLayout = itemView.findViewById(R.id.headerLl)

        constructor(itemView: View) : super(itemView)

        fun bindTitle(question: QuestionsBean) {
            // An empty title hides the whole header, which matches the header id 0 given to empty
            // titles.
            if (question.title.isNullOrEmpty()) {
                headerLayout.visibility = View.GONE
            } else {
                headerLayout.visibility = View.VISIBLE
                titleView.text = question.title
            }
        }
    }


    /**
     * Inner so that it can read and change expandedStates and call the adapter's notify methods.
     */
    inner class ExamPaperQuestionListHolder : RecyclerView.ViewHolder {

        private val numberView: TextView = itemView.findViewById(R.id.num_tv)

        private val labelView: TextView = itemView.findViewById(R.id.label_tv)

        private val contentView: LatexTextView = itemView.findViewById(R.id.content_tv)

        private val optionsLayout: LinearLayout = itemView.findViewById(R.id.options_ll)

        private val containerLayout: LinearLayout = itemView.findViewById(R.id.container_ll)

        private val questionLayout: LinearLayout = itemView.findViewById(R.id.questionLl)

        private val extLayout: LinearLayout = itemView.findViewById(R.id.container_ext)

        private val knowledgeLayout: LinearLayout = itemView.findViewById(R.id.container_knowledge)

        private val addFactorLayout: LinearLayout = itemView.findViewById(R.id.container_add_factor)

        private val moreImage: ImageView = itemView.findViewById(R.id.image_more)

        private val answerView: LatexTextView = itemView.findViewById(R.id.answer_tv)

        private val commonTitleView: TextView = itemView.findViewById(R.id.common_title_tv)

        private val commonView: LatexTextView = itemView.findViewById(R.id.tv_common)

        private val answerDetailView: LatexTextView = itemView.findViewById(R.id.answer_detail)

        private val analysisView: LatexTextView = itemView.findViewById(R.id.analysis_tv)

        private val parseView: TextView = itemView.findViewById(R.id.parse_tv)

        private var question: QuestionsBean? = null

        private var position = 0


        constructor(itemView: View) : super(itemView)

        /**
         * Keys are sorted as strings, so "C", "A", "B" become A, B, C, but "10" would come before
         * "2".
         */
        private fun sortedOptionKeys(map: HashMap<String, List<KbLatex>>): MutableList<String> {
            return map.keys.sorted().toMutableList()
        }

        // Opens images and tables in the preview screen when tapped
        private fun bindLatexClick(view: LatexTextView) {
            view.setLatexClickListener {
                if (LatexType.IMAGE == it.type || LatexType.TABLE == it.type) {
                    val images = arrayListOf(it.content)
                    // Sends the tapped piece's content as a one-element "urls" list.
                    ARouter.getInstance().build("/fd_exam/previewActivity")
                            .withStringArrayList("urls", images)
                            .navigation()
                }
            }
        }

        fun bindQuestion(bean: QuestionsBean?, position: Int) {
            // Null or newly added questions hide the question layout and return before any other
            // view is set.
            if (bean == null || bean.isNewAdded) {
                questionLayout.visibility = View.GONE
                return
            }
            questionLayout.visibility = View.VISIBLE
            this.position = position
            question = bean
            // The number shown is 1-based: position 0 shows 第1题.
            numberView.text = "第${position + 1}题"
            labelView.visibility = View.GONE
            // Each part is followed by a newline piece. Each stem gets its "key:" options after
            // it, with a newline between options but none after the last one.
            val latexs = ArrayList<KbLatex>()
            if (bean.description.isNotEmpty()) {
                latexs.addAll(bean.description)
                latexs.add(KbLatex(typeStr = "text", content = "\n"))
            }
            if (bean.blocks.stems.isNotEmpty()) {
                bean.blocks.stems.forEach { stemsBean ->
                    latexs.addAll(stemsBean.stem)
                    latexs.add(KbLatex(typeStr = "text", content = "\n"))
                    stemsBean.options?.let { map ->
                        sortedOptionKeys(map).forEachIndexed { index, key ->
                            latexs.add(KbLatex(typeStr = "text", content = "$key:"))
                            latexs.addAll(map[key]!!)
                            // For options A and B this gives "A:", A's content, a newline, "B:",
                            // B's content.
                            if (index != map.size - 1) {
                                latexs.add(KbLatex(typeStr = "text", content = "\n"))
                            }
                        }
                    }
                }
            }
            contentView.setLatexs(LatexUtil.toLatexList(latexs))
            bindLatexClick(contentView)
            // Holders are recycled, so the stored state must be applied again on every bind.
            if (expandedStates[position] == 1) {
                moreImage.setImageResource(R.drawable.icon_arrow_up)
                extLayout.visibility = View.VISIBLE
                parseView.text = "隐藏解析"
            } else {
                moreImage.setImageResource(R.drawable.icon_arrow_down)
                extLayout.visibility = View.GONE
                parseView.text = "查看解析"
            }
            // The listener captures the position it was bound at. It flips the state and the views
            // at once, then notifies the adapter so the row rebinds the same way.
            moreImage.setOnClickListener {
                if (expandedStates[position] == 0) {
                    moreImage.setImageResource(R.drawable.icon_arrow_up)
                    extLayout.visibility = View.VISIBLE
                    expandedStates[position] = 1
                    notifyItemExpanded(position)
                    parseView.text = "隐藏解析"
                } else {
                    moreImage.setImageResource(R.drawable.icon_arrow_down)
                    extLayout.visibility = View.GONE
                    expandedStates[position] = 0
                    notifyItemCollapsed(position)
                    parseView.text = "查看解析"
                }
            }
            // Clearing first stops recycled holders from piling up knowledge TextViews.
            knowledgeLayout.removeAllViews()
            var knowledgeText = ""
            // Names are joined with three spaces, and one trailing group of spaces is left at the
            // end. With no knowledges, an empty TextView is still added.
            bean.knowledges.forEach { knowledge ->
                knowledgeText += knowledge.name + "   "
            }
            TextView(knowledgeLayout.context).also { tv ->
                tv.setTextColor(tv.resources.getColor(R.color.c12))
                tv.textSize = 13f
                tv.text = knowledgeText
                knowledgeLayout.addView(tv)
            }
            val answers = ArrayList<KbLatex>()
            // Each answer block is a list of lists. Its pieces are flattened, with a newline
            // between blocks but not after the last.
            bean.blocks.answers.forEachIndexed { index, mutableList ->
                mutableList.forEach { list ->
                    answers.addAll(list)
                }
                if (index != bean.blocks.answers.size - 1) {
                    answers.add(KbLatex(typeStr = "text", content = "\n"))
                }
            }
            answerView.setLatexs(LatexUtil.toLatexList(answers))
            bindLatexClick(answerView)
            val analysis = ArrayList<KbLatex>()
            // Solutions are one level less nested than answers, so each block is added directly.
            bean.blocks.solutions.forEachIndexed { index, mutableList ->
                analysis.addAll(mutableList)
                if (index != bean.blocks.solutions.size - 1) {
                    analysis.add(KbLatex(typeStr = "text", content = "\n"))
                }
            }
            answerDetailView.setLatexs(LatexUtil.toLatexList(analysis))
            bindLatexClick(answerDetailView)
            val explain = ArrayList<KbLatex>()
            // When there are no explanations, the text 暂无 ("none") is shown instead of an empty
            // view.
            if (bean.blocks.explanations.isNullOrEmpty()) {
                explain.add(KbLatex(typeStr = "text", content = "暂无"))
            } else {
                bean.blocks.explanations?.forEach { mutableList ->
                    explain.addAll(mutableList)
                }
            }
            analysisView.setLatexs(LatexUtil.toLatexList(explain))
            bindLatexClick(analysisView)
            val comment = bean.comment
            // The comment title and body are shown or hidden together, depending on whether a
            // comment exists.
            if (comment.isNullOrEmpty()) {
                commonView.visibility = View.GONE
                commonTitleView.visibility = View.GONE
            } else {
                commonTitleView.visibility = View.VISIBLE
                commonView.visibility = View.VISIBLE
                commonView.setLatexs(LatexUtil.toLatexList(comment))
                bindLatexClick(commonView)
            }
        }

    }

}
