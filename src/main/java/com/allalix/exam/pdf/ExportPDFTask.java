/*
 * Builds an exam question PDF on a background thread and also exposes a few note requests.
 * doInBackground reads its string arguments and uses the export-type code to pick a loader: the
 * wrong-item list by user, the wrong-item list by paper, or raise-book paper questions, all
 * fetched with blocking Retrofit calls. It then builds the output path, makes sure the CJK font is
 * cached from assets and renders each model's picture URLs into temporary PNG files. The models
 * and the font go to ErrorPdfCreater or RaisePdfCreater, which get this task so they can report
 * progress. The temp folder is always deleted afterwards, and a partial output file is removed
 * when no result path comes back.
 */
package com.allalix.exam.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.BaseFont;
import com.allalix.exam.ExamPref;
import com.allalix.hfs.utils.MarkPaperUtils;
import com.allalix.networkmodule.request.DownloadUtils;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.okhttp.listener.OnProgressListener;
import com.allalix.utils.FileUtil;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.tikuApi.TikuService;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookExamPaperQuestionList;
import com.allalix.yxrequest.wrongItems.WrongItemsService;
import com.allalix.yxrequest.wrongItems.entity.AddNoteRep;
import com.allalix.yxrequest.wrongItems.entity.WrongExportModel;
import com.allalix.yxrequest.wrongItems.request.NoteReq;

import io.reactivex.Flowable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * pdf导出
 */

public class ExportPDFTask extends AsyncTask<String, Integer, String> {
    private static final String TAG = ExportPDFTask.class.getSimpleName();
    /**
     * Set in doInBackground once the output path is chosen; read at the end to delete the file
     * when the creator returns an empty path.
     */
    private String outputPath;// pdf文件路径
    private Context context;
    /**
     * Both services are created once per task instance, while the field initializers run during
     * construction.
     */
    private WrongItemsService wrongItemsService = ServiceCreator.createService(WrongItemsService.class);
    private TikuService tikuService = ServiceCreator.createService(TikuService.class);

    public ExportPDFTask(Context ctx) {
        context = ctx;
    }

    /**
     * Copies an asset through a 4096-byte buffer until read returns -1, and returns false on any
     * IOException. Both streams are closed in finally, even if the open or a write failed. The
     * caller ignores the result, so a failed copy only shows up later when the font cannot be
     * created.
     */
    private boolean copyAssetToFile(String assetName, File outFile) {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buf = new byte[4096];
            is = context.getAssets().open(assetName);
            os = new FileOutputStream(outFile);

            int readed;
            while ((readed = is.read(buf)) != -1) {
                os.write(buf, 0, readed);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignored) {
                }
            }

        }
    }

    /**
     * Returns null when iText throws, and doInBackground then aborts with a null result.
     * IDENTITY_H gives Unicode horizontal encoding, and true embeds the font in the PDF.
     */
    private BaseFont createBaseFont(String filePath){
        BaseFont baseFont = null;
        try {
            baseFont = BaseFont.createFont(filePath, BaseFont.IDENTITY_H, true);
        } catch (DocumentException e) {

        } catch (IOException e) {
        }
        return baseFont;
    }

    /**
     * Fetches wrong items for a user and partner, marks each with its score setting and keeps only
     * items that have at least one picture. Returns null when there is no call, the request fails
     * or the body is null.
     */
    public List<WrongExportModel> loadWrongExports(String userId, String partner) {
        Call<YxHttpResult<List<WrongExportModel>>> call = wrongItemsService.getWrongExports(userId, partner);
        if (call == null) {
            return null;
        }
        com.allalix.network.YxHttpResult<List<WrongExportModel>> response = null;
        try {
            // execute() blocks the calling thread, which is acceptable here because it runs from
            // doInBackground. An IOException or RuntimeException leaves response null.
            response = call.execute().body();
        } catch (IOException e) {

        } catch (RuntimeException e) {

        }
        if (response == null) {
            return null;
        }
        List<WrongExportModel> wrongExportModels = response.getData();
        List<WrongExportModel> finalResult = new ArrayList<>();
        if (wrongExportModels != null && wrongExportModels.size() > 0) {
            for (WrongExportModel wrongItem : wrongExportModels) {
                // The score flag is set on every item, including ones the picture check below then
                // drops.
                wrongItem.setIsScore(ExamPref.getScoreConfig().isScore(wrongItem.getExamId()));
                if (wrongItem.getPictures() == null || wrongItem.getPictures().size() <= 0) {
                    continue;
                }
                finalResult.add(wrongItem);
            }
            return finalResult;
        } else {
            // Reached only when data is null or empty, so that same null or empty list is
            // returned, and doInBackground treats both as no data.
            return wrongExportModels;
        }
    }

    /**
     * Creates a new TikuService and calls getRaiseData, discarding what it returns.
     */
    public void requestTikuData(String userId){
        ServiceCreator.createService(TikuService.class).getRaiseData(userId);
    }

    /**
     * Expected args: [0] export-type code, [1] exam id, [2] partner, paper id or output name
     * depending on type, [3] storage root, [4] "true" for the review variant, and [5]/[6] extra
     * names for the error types. Returns the created PDF path, "" when creation failed, null on
     * cancel or font failure, or "yxhfs" when an error-type export found no data.
     */
    @Override
    protected String doInBackground(String... args) {

        if (isCancelled()) {
            return null;
        }
        // args[0] must parse as an int or parseInt throws NumberFormatException.
        int exportType = Integer.parseInt(args[0]);

        // 提分类型(10003、10004)为 true，错题类型为 false
        boolean isRaise = true;
        String examId = args[1];
        String storePath = args[3];
        boolean practiceOrReview = Boolean.valueOf(args[4]);
        String partner;
        String innerOutPutName;
        List<WrongExportModel> wrongExportModels;
        String outputFileName;
        // Codes 10001 and 10002 load wrong items and clear isRaise; 10003 loads only "aplus" raise
        // questions and 10004 loads all raise questions. Any other code yields no data, and
        // because isRaise is false it returns "yxhfs".
        switch (exportType) {
            case 10002:
                partner = args[2];
                innerOutPutName = args[5];
                showStatus("正在下载错题数据");
                wrongExportModels = loadWrongExports(examId, partner);
                isRaise = false;
                outputFileName = partner;
                break;
            case 10001:
                showStatus("正在下载错题数据");
                outputFileName = args[5];
                innerOutPutName = args[6];
                wrongExportModels = loadWrongExportsByPaper(examId, args[2]);
                partner = "";
                isRaise = false;
                break;
            case 10003:
                showStatus("正在下载数据");
                outputFileName = args[2];
                wrongExportModels = loadRaisePaperQuestions(examId, false);
                innerOutPutName = "";
                partner = "";
                break;
            case 10004:
                showStatus("正在下载数据");
                outputFileName = args[2];
                wrongExportModels = loadRaisePaperQuestions(examId, true);
                innerOutPutName = "";
                partner = "";
                break;
            default:
                wrongExportModels = null;
                outputFileName = "";
                innerOutPutName = "";
                partner = "";
                isRaise = false;
                break;
        }
        // Null and empty lists are handled alike: error types return "yxhfs" and raise types
        // return null.
        if (!(wrongExportModels != null && wrongExportModels.size() > 0)){
            if (!isRaise){
                return "yxhfs";
            }
            return null;
        }
        String outputFilePath;

        // The file name is examId_outputFileName_innerOutPutName plus a review or practice suffix,
        // and FileUtil.createFile builds the file inside pdfDir.
        if (exportType == 10001){
            String childPath = TextUtils.isEmpty(innerOutPutName) ? "" : innerOutPutName + "/";
            File pdfDir = new File(storePath + "/pdf" + childPath);
            if (!pdfDir.exists()){
                pdfDir.mkdir();
            }
            String temp = examId + "_" + outputFileName + "_" + innerOutPutName + (practiceOrReview ? "_复习" : "_练习");
            File exportFile = FileUtil.createFile(temp ,"pdf" ,0 ,pdfDir);
            outputFilePath = exportFile.getAbsolutePath();
            outputPath = outputFilePath;
            outputFileName = partner + examId + "考试错题";
        }else {
            if (!isRaise) {
                String childPath = TextUtils.isEmpty(innerOutPutName) ? "" : innerOutPutName + "/";
                File pdfDir = new File(storePath + "/pdf" + childPath);
                if (!pdfDir.exists()){
                    pdfDir.mkdir();
                }
                // Example: storePath "/s", empty innerOutPutName, partner "p", exam "42" and
                // review true give "/s/pdf/p_42" plus the review suffix and ".pdf".
                String temp = pdfDir.getPath() + "/" + outputFileName  + "_" + examId;
                if (practiceOrReview) {
                    temp += "_复习.pdf";
                } else {
                    temp += "_练习.pdf";
                }
                outputFilePath = temp;
                outputPath = outputFilePath;
                outputFileName = partner + examId + "考试错题";
            } else {
                // Raise exports skip the pdf subfolder and create the file directly under
                // storePath, named by args[2] plus the suffix.
                if (practiceOrReview){
                    File exportFile = FileUtil.createFile(outputFileName + "_复习", "pdf", 0, new File(storePath));
                    outputFilePath = exportFile.getAbsolutePath();
                }else {
                    File exportFile = FileUtil.createFile(outputFileName + "_练习", "pdf", 0, new File(storePath));
                    outputFilePath = exportFile.getAbsolutePath();
                }
                outputPath = outputFilePath;
            }
        }

        //加载中文字体
        File cacheFontFile = new File(context.getCacheDir(), "NotoSerifCJK-Regular.ttc");
        // The copy runs only when the cached font is missing or has zero length, so later exports
        // reuse the copy already in the cache.
        if (!(cacheFontFile.exists()) || cacheFontFile.length() <= 0) {
            showStatus("正在加载字体");
            // 从 assets 拷贝字体到缓存目录
            copyAssetToFile("fonts/NotoSerifCJK-Regular.ttc", cacheFontFile);
        }

        // The ",2" suffix is iText's way of selecting a face inside a TrueType collection by
        // index.
        String fontPath = cacheFontFile.getAbsolutePath() + ",2";
        BaseFont font = createBaseFont(fontPath);
        if (font == null) {
            return null;
        }
        File tmpFolder = new File(storePath + "/tmp");
        showStatus("正在下载图片");
        // A true result means the task was cancelled while images were being rendered.
        boolean isCancel = prepareImages(wrongExportModels, tmpFolder, practiceOrReview);
        if (isCancel) {
            return null;
        }
        // Any exception from either creator is swallowed, which leaves this empty and triggers the
        // deletion below.
        String resultFilePath = "";
        try {
            // The two error codes use ErrorPdfCreater; 10003 and 10004 use RaisePdfCreater with
            // outputFileName as its title argument.
            if (exportType == 10001 || exportType == 10002){
                ErrorPdfCreater pdfCreater = new ErrorPdfCreater(font, this, context);
                resultFilePath = pdfCreater.createErrorPdf(outputFilePath, wrongExportModels, partner, examId, innerOutPutName, practiceOrReview);
            }else {
                RaisePdfCreater pdfCreater = new RaisePdfCreater(font, this, context);
                resultFilePath = pdfCreater.exportPdf(outputFilePath, wrongExportModels, outputFileName, practiceOrReview);
            }

        } catch (Exception e) {

        }
        // The rendered PNGs are removed whether or not the PDF was produced.
        FileUtil.deleteFiles(tmpFolder);
        // An empty result means creation failed, so any file already created at outputPath is
        // removed.
        if (TextUtils.isEmpty(resultFilePath) && !TextUtils.isEmpty(outputPath)) {
            File errorFile = new File(outputPath);
            errorFile.delete();
        }
        return resultFilePath;
    }

    /**
     * Lets the PDF creators, which hold this task, reach the protected publishProgress.
     */
    protected void reportProgress(int progress) {
        publishProgress(progress);
    }

    @Override
    protected void onCancelled() {

    }

    /**
     * Does nothing in this class; because it is protected, a subclass can override it to display
     * the status text.
     */
    protected void showStatus(String message) {

    }

    /**
     * Returns true if the task is cancelled part way, false when every model has been processed.
     * Each model gets its question pictures merged into one PNG, and type-1 models in review mode
     * also get the student's answers and the first excellent answer rendered.
     */
    public boolean prepareImages(List<WrongExportModel> wrongModels, File tmpFolder, boolean practiceOrReview) {
        if (!tmpFolder.exists()) {
            tmpFolder.mkdir();
        }
        // Clears leftovers from an earlier run so that only this export's images are in the
        // folder.
        FileUtil.deleteFiles(tmpFolder);
        int totalCount = wrongModels.size();
        int count = 0;
        for (WrongExportModel wrongModel : wrongModels) {
            if (isCancelled()) {
                return true;
            }
            wrongModel.setFilePath(renderPicturesToPng(wrongModel.getPictures(), tmpFolder));
            count++;
            // The float division keeps fractions: item 1 of 3 gives 33, and item 3 of 4 gives 75.
            int progress = (int) (100 * (count / (float) (totalCount)));
            reportProgress(progress);
            // Type 1 comes from an "excellent" answer in loadRaisePaperQuestions; only the first
            // inner list of excellent answers is rendered.
            if (wrongModel.getType() == 1 && practiceOrReview) {
                wrongModel.setMyAnswerPath(renderPicturesToPng(wrongModel.getMyAnswers(), tmpFolder));
                List<List<String>> xbA = wrongModel.getXbAnswers();
                if (!ListUtils.isEmpty(xbA)) {
                    List<String> answerPic = xbA.get(0);
                    wrongModel.setXbAnswerPath(renderPicturesToPng(answerPic, tmpFolder));
                }
            }
        }
        return false;
    }

    /**
     * Combines all URLs into one bitmap through MarkPaperUtils and saves it as a PNG in
     * tempFolder. Returns null for an empty list, a null bitmap, a failed save or any exception.
     */
    private String renderPicturesToPng(List<String> urls, File tempFolder) {
        if (ListUtils.isEmpty(urls)) {
            return null;
        }
        String filePath = null;
        // The file is named by the current time in milliseconds.
        File tempFile = new File(tempFolder, System.currentTimeMillis() + ".png");
        try {
            Bitmap bm = MarkPaperUtils.createBitmap(context, urls, null);
            if (bm != null && FileUtil.saveBitmap(bm, tempFile)) {
                filePath = tempFile.getAbsolutePath();
            }
        } catch (Exception e) {
        }
        return filePath;
    }

    /**
     * Returns true at once if the file already has content. Otherwise it downloads the font and
     * reports download progress.
     */
    private boolean downloadFontIfNeeded(File fontFile) {
        if (fontFile.exists() && fontFile.length() > 0) {
            return true;
        }

        String fontUrl = "https://files.example/packages/mobile_app/product/users/admin/2025-03-06/NotoSerifCJK-Regular.ttc";
        if (TextUtils.isEmpty(fontUrl)) {
            return false;
        }
        showStatus("正在加载字体");
        boolean result = DownloadUtils.download(fontUrl, fontFile, new OnProgressListener() {
            @Override
            public void onProgress(long currentPosition, long totalSize) {
                // The long arithmetic runs before the cast, so 512 of 2048 bytes gives 25.
                reportProgress((int) (100 * currentPosition / totalSize));
            }
        });
        return result;
    }

    /**
     * Turns each paper question into a WrongExportModel with its name and picture URLs. When wrong
     * is true every question is kept; otherwise only questions of type "aplus" are kept. Returns
     * null when the request fails or the data or question list is null.
     */
    private List<WrongExportModel> loadRaisePaperQuestions(String id,boolean wrong) {
        Call<YxHttpResult<RaiseBookExamPaperQuestionList>> call = tikuService.getPaperQuestions(id,"all");
        com.allalix.network.YxHttpResult<RaiseBookExamPaperQuestionList> response = null;
        try {
            response = call.execute().body();
        }catch (IOException e){

        }
        if (response == null){
            return null;
        }

        RaiseBookExamPaperQuestionList rensponse = response.getData();
        if (rensponse == null || rensponse.getQuestions() == null){
            return null;
        }
        List<WrongExportModel> file_wrongModels = new ArrayList<>();
        for (RaiseBookExamPaperQuestionList.ExamPaperQuestion raiseQuestion:rensponse.getQuestions()){
            if (wrong){
                WrongExportModel model = new WrongExportModel();
                model.setShortName(raiseQuestion.getName());
                model.setPictures(raiseQuestion.getDataUrl());
                if (raiseQuestion.getAnswer() != null){
                    RaiseBookExamPaperQuestionList.Answer raiseAnswer = raiseQuestion.getAnswer();
                    // An "excellent" answer becomes type 1 and keeps all of its content lists as
                    // image answers.
                    if (TextUtils.equals(raiseAnswer.getType(),"excellent")){
                        model.setType(1);
                        if (raiseQuestion.getAnswer().getContents() != null){
                            model.setXbAnswers(raiseQuestion.getAnswer().getContents());
                        }
                    }else {
                        // Any other answer type becomes type 2, and only the first string of the
                        // first content list is kept; if either list is empty, no answer is set.
                        model.setType(2);
                        List<List<String>> temps = raiseAnswer.getContents();
                        if (temps != null && temps.size() > 0){
                            List<String> temp = temps.get(0);
                            if (temp != null && temp.size() > 0){
                                model.setAnswer(temp.get(0));
                            }
                        }
                    }
                }
                file_wrongModels.add(model);
            }else {
                if (TextUtils.equals(raiseQuestion.getType(),"aplus")){
                    WrongExportModel model = new WrongExportModel();
                    model.setShortName(raiseQuestion.getName());
                    model.setPictures(raiseQuestion.getDataUrl());
                    if (raiseQuestion.getAnswer() != null){
                        RaiseBookExamPaperQuestionList.Answer raiseAnswer = raiseQuestion.getAnswer();
                        if (TextUtils.equals(raiseAnswer.getType(),"excellent")){
                            model.setType(1);
                            if (raiseQuestion.getAnswer().getContents() != null){
                                model.setXbAnswers(raiseQuestion.getAnswer().getContents());
                            }
                        }else {
                            model.setType(2);
                            List<List<String>> temps = raiseAnswer.getContents();
                            if (temps != null && temps.size() > 0){
                                List<String> temp = temps.get(0);
                                if (temp != null && temp.size() > 0){
                                    model.setAnswer(temp.get(0));
                                }
                            }
                        }
                    }
                    file_wrongModels.add(model);
                }
            }
        }
        return file_wrongModels;
    }

    /**
     * Same filtering and null rules as loadWrongExports, but it uses the by-paper endpoint, where
     * the second argument is the paper id taken from args[2].
     */
    public List<WrongExportModel> loadWrongExportsByPaper(String userId, String partner) {
        Call<YxHttpResult<List<WrongExportModel>>> call = wrongItemsService.getWrongExportsByPaper(userId, partner);
        if (call == null) {
            return null;
        }
        com.allalix.network.YxHttpResult<List<WrongExportModel>> response = null;
        try {
            response = call.execute().body();
        } catch (IOException e) {

        } catch (RuntimeException e) {

        }
        if (response == null) {
            return null;
        }
        List<WrongExportModel> wrongExportModels = response.getData();
        List<WrongExportModel> finalResult = new ArrayList<>();
        if (wrongExportModels != null && wrongExportModels.size() > 0) {
            for (WrongExportModel wrongItem : wrongExportModels) {
                wrongItem.setIsScore(ExamPref.getScoreConfig().isScore(wrongItem.getExamId()));
                if (wrongItem.getPictures() == null || wrongItem.getPictures().size() <= 0) {
                    continue;
                }
                finalResult.add(wrongItem);
            }
            return finalResult;
        } else {
            return wrongExportModels;
        }
    }

    /**
     * Wraps the text and exam id into a NoteReq; the caller decides when and where to subscribe.
     */
    public Flowable<YxHttpResult<AddNoteRep>> addNote(String token, String examId, String text){
        return wrongItemsService.addNote(token,new NoteReq(text,examId));
    }

    public Flowable<YxHttpResult> queryNote(String token){
        return wrongItemsService.getNote(token);
    }

    /**
     * Deletes the note on a question (the paper analysis' note page).
     */
    public Flowable<YxHttpResult> deleteNote(String questionId) {
        return wrongItemsService.deleteWrongNote(questionId);
    }
}
