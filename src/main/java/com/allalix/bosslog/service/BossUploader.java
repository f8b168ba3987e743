/*
 * Uploads one decoded log file in two requests. It first asks the server for permission using the
 * id taken from the file name. It then returns a degrade time, deletes a stale file, or renames
 * the file to .upd and posts the actions. The result is -1 on refusal or failure, 0 on success, or
 * a positive degrade time.
 */
package com.allalix.bosslog.service;

import android.text.TextUtils;
import android.util.Log;

import com.allalix.bosslog.service.quest.BossActions;
import com.allalix.bosslog.service.quest.PermissionReq;
import com.allalix.bosslog.service.respond.ActionAck;
import com.allalix.bosslog.service.respond.PermissionResult;
import com.allalix.commonlog.YxLogger;
import com.allalix.commonlog.upload.Uploader;
import com.allalix.commonlog.upload.decode.LogData;
import com.allalix.commonlog.utils.FileUtils;
import com.allalix.network.YxHttpResult;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;

public class BossUploader implements Uploader {

	private BossLogService service;

	/**
	 * YxLogger's retrofit must be set before construction; otherwise the constructor throws.
	 */
	public BossUploader() {
		if (YxLogger.getInstance().retrofit == null) {
			throw new NullPointerException("logutils has not init!");
		}
		service = YxLogger.getInstance().retrofit.create(BossLogService.class);
	}

	@Override
	public long upload(Boolean connReuse, File file, LogData logData) {
		// The cast expects data produced by BossLogDecoder.
		BossActions actions = (BossActions) logData.getData();

		String msgId = FileUtils.getIdFromName(file.getName());
		//请求权限
		Call<YxHttpResult<PermissionResult>> call = service.postPermission("boss_log", new PermissionReq(msgId));
		YxHttpResult<PermissionResult> permissionResult = null;
		try {
			permissionResult = call.execute().body();
		} catch (IOException e) {
			log("uploadFile" + e.getMessage());
		}

		// Codes 0 and 2 both count as granted; a network error leaves the result null and returns
		// -1.
		if (permissionResult == null || (permissionResult.getCode() != 0 &&
				permissionResult.getCode() != 2)) {
			log("&&请求权限失败");
			return -1;
		}
		log("&&请求权限成功");
		PermissionResult permission = permissionResult.getData();
		if (permission.getPermission() == 1) {
			//允许上传，检查降级，秘钥
			long degradeTime = permission.getDegradationTime();
			// A positive degrade time not yet recorded is returned to the caller. Once it is
			// recorded, files modified at or before it are deleted: with degradeTime 5000 and
			// lastModified 4000, the file is removed and -1 returned.
			if (degradeTime > 0 && !YxLogger.getInstance().isRecorded(degradeTime)) {
				//需要降级
				log("&&需要降级 " + degradeTime);
				return degradeTime;
			} else if (file.lastModified() <= degradeTime) {
				file.delete();
				log("&&删除降级文件 " + file.getName());
				return -1;
			} else {
				//上传文件
				String key = permission.getUploadKey();
				if (TextUtils.isEmpty(key)) {
					log("&&请求权限失败 key = null");
					return -1;
				} else {
					actions.setUploadKey(key);
					return uploadActions(file, actions);
				}
			}
		} else {
			//不允许上传
			return -1;
		}
	}

	private long uploadActions(File file, BossActions actions) {
		// A file already ending in .upd is not renamed again, so a retry keeps the same msgId.
		if (!file.getName().endsWith(".upd")) {
			file = renameToUpd(file);
			if (file == null) {
				return -1;
			}
		}
		// The msgId is the renamed file's name without its extension, that is, the id, a dash and
		// the rename time.
		String msgId = FileUtils.stripExtension(file.getName());
		actions.setMsgId(msgId);
		log("&&开始上传文件 msgId = " + msgId);
		Call<YxHttpResult<ActionAck>> call = service.postActions("boss_log", actions);
		YxHttpResult<ActionAck> ackResult = null;
		try {
			ackResult = call.execute().body();
		} catch (IOException e) {
			log("uploadActions" + e.getMessage());
		}
		if (ackResult == null || ackResult.getCode() != 0) {
			log("&&上传失败");
			return -1;
		}
		ActionAck ack = ackResult.getData();
		// Success needs the echoed msgId and submitStatus 1; 0 is returned even when the delete
		// fails.
		if (TextUtils.equals(ack.getMsgId(), msgId) && ack.getSubmitStatus() == 1) {
			//上传成功，删除文件
			log("&&上传成功，删除文件：" + file.getName());
			if (!file.delete()) {
				log("文件删除失败");
			}
			return 0;
		} else {
			log("&&上传失败");
			return -1;
		}
	}

	/**
	 * 重命名文件为upd文件
	 *
	 * @param originFile 原文件
	 * @return 修改后的文件，重命名失败时返回null
	 */
	private File renameToUpd(File originFile) {
		String msgIdStr = FileUtils.getIdFromName(originFile.getName());
		File newFile = new File(originFile.getParent(), msgIdStr + "-" + System.currentTimeMillis()
				+ ".upd");
		String oldName = originFile.getName();
		boolean success = originFile.renameTo(newFile);
		if (success) {
			log("&&文件名修改为" + oldName + " to " + newFile.getName());
		} else {
			return null;
		}
		return newFile;
	}

	/**
	 * Writes to Logcat only when YxLogger has debug output enabled.
	 */
	private void log(String message) {
		if (YxLogger.getInstance().debugEnabled) {
			Log.d("UploadTask.", message);
		}
	}

}
