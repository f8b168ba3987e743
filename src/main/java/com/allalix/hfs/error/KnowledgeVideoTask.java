package com.allalix.hfs.error;

/**
 * Task of the knowledge-point videos of the error book, bound in the app container (commonModule).
 */
public class KnowledgeVideoTask {

    public KnowledgeVideoTask() {
    }
}
