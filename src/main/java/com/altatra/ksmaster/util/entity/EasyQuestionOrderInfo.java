package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * Free-question orders, grouped for MySection.
 */
public class EasyQuestionOrderInfo implements Serializable {

    /**
     * One group of free-question orders.
     */
    public static class ListBean implements Serializable {

        /**
         * One free question.
         */
        public static class QuestionListBean implements Serializable {
        }
    }
}
