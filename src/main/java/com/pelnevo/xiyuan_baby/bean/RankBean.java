/*
 * Holds the score figures returned by getRankInfo: an integer score and growth plus double rates,
 * exposed through plain getters and setters.
 */
package com.pelnevo.xiyuan_baby.bean;

public class RankBean {

    private int score;

    private int scoreGrowth;

    private double scoreRate;

    private double scoreGrowthRate;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScoreGrowth() {
        return scoreGrowth;
    }

    public void setScoreGrowth(int scoreGrowth) {
        this.scoreGrowth = scoreGrowth;
    }

    public double getScoreRate() {
        return scoreRate;
    }

    public void setScoreRate(double scoreRate) {
        this.scoreRate = scoreRate;
    }

    public double getScoreGrowthRate() {
        return scoreGrowthRate;
    }

    public void setScoreGrowthRate(double scoreGrowthRate) {
        this.scoreGrowthRate = scoreGrowthRate;
    }
}
