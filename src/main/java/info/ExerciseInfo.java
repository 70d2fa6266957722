/*
 * Holds the activity page's background image and a status string.
 */
package info;

/** 活动页，JSONOperataion.getExercise 填充，status 为 "1" 时可抽奖 */
public class ExerciseInfo {
    private String bg_img;
    /**
     * status is a string, so compare it with equals and not with ==.
     */
    private String status;

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
