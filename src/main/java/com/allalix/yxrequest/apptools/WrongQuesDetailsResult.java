/*
 * Serializable holder for a wrong-question result: pid, name, a long exported value and a list of
 * questions, each defaulting to empty or zero.
 */
package com.allalix.yxrequest.apptools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WrongQuesDetailsResult implements Serializable{
	
	private String pid = "";
	private String name = "";
	private long exported = 0L;
	/**
	 * Starts as an empty list, so getQuestions returns null only after setQuestions(null).
	 */
	private List<WrongQues> questions = new ArrayList<WrongQues>();
	
	public long getExported() {
		return exported;
	}
	public String getName() {
		return name;
	}
	public String getPid() {
		return pid;
	}
	/**
	 * Returns the stored list itself, so caller edits change this result.
	 */
	public List<WrongQues> getQuestions() {
		return questions;
	}
	public void setExported(long exported) {
		this.exported = exported;
	}
	public void setName(String name) {
		this.name = name;
	}	
	public void setPid(String pid) {
		this.pid = pid;
	}
	/**
	 * Keeps the given list reference rather than a copy.
	 */
	public void setQuestions(List<WrongQues> questions) {
		this.questions = questions;
	}
	

}
