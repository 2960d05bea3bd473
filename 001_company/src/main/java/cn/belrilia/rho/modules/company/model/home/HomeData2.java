/*
 * Serializable home-page risk-check model with four warning-level counts, the current risk count,
 * seven resolution-progress strings and seven portrait labels. Lombok @Data supplies the
 * accessors, but the seven portrait getters are hand-written. Each portrait getter derives its
 * label from the matching progress string.
 */
package cn.belrilia.rho.modules.company.model.home;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 *
 * 风险检查
 *
 */
@Data
public class HomeData2 implements Serializable {
    private static final long serialVersionUID = -1L;

    @ApiModelProperty(value = "风险数首次预警")
    private Integer harmNumWarning1;

    @ApiModelProperty(value = "风险数黄色预警")
    private Integer harmNumWarning2;

    @ApiModelProperty(value = "风险数红色预警")
    private Integer harmNumWarning3;

    @ApiModelProperty(value = "风险数启动执法")
    private Integer harmNumWarning4;

    @ApiModelProperty(value = "现有风险数")
    private Integer harmNum;

    /**
     * Each progress string is split on "/" by its portrait getter, and only the second part is
     * read, as an integer.
     */
    @ApiModelProperty(value = "风险化解完成情况：许可管理")
    private String harmCert;

    @ApiModelProperty(value = "风险化解完成情况：性能检测")
    private String harmCheckDevice;

    @ApiModelProperty(value = "风险化解完成情况：场所检测")
    private String harmCheckLocation;

    @ApiModelProperty(value = "风险化解完成情况：职业健康体检")
    private String harmHealth;

    @ApiModelProperty(value = "风险化解完成情况：放射防护培训")
    private String harmTraining;

    @ApiModelProperty(value = "风险化解完成情况：个人剂量监测")
    private String harmDose;

    @ApiModelProperty(value = "风险化解完成情况：三同时")
    private String harmThird;

    /**
     * The portrait getters ignore their own fields, so a value set through the generated setters
     * is never what those getters return.
     */
    @ApiModelProperty(value = "画像情况：许可管理")
    private String harmCert2;

    @ApiModelProperty(value = "画像情况：性能检测")
    private String harmCheckDevice2;

    @ApiModelProperty(value = "画像情况：场所检测")
    private String harmCheckLocation2;

    @ApiModelProperty(value = "画像情况：职业健康体检")
    private String harmHealth2;

    @ApiModelProperty(value = "画像情况：放射防护培训")
    private String harmTraining2;

    @ApiModelProperty(value = "画像情况：个人剂量监测")
    private String harmDose2;

    @ApiModelProperty(value = "画像情况：三同时")
    private String harmThird2;

    /**
     * Returned when the second part of a progress string parses to an integer above zero.
     */
    private static final String harm = "有风险";

    /**
     * Returned for a null progress string and for a second part of zero or below.
     */
    private static final String no_harm = "无风险";

    /**
     * For example, "3/2" splits to ["3","2"] and 2 > 0 gives the risk label, while "3/0" or null
     * gives the no-risk label.
     */
    public String getHarmCert2() {
        try {
            return this.harmCert == null ? no_harm : Integer.parseInt(this.harmCert.split("/")[1]) > 0 ? harm : no_harm;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // A string with no slash such as "5" fails the index, and so does "5/" because split
            // drops trailing empty parts; a non-numeric part such as "5/x" fails parsing; each
            // falls back to no risk.
            return "无风险";
        }
    }

    public String getHarmCheckDevice2() {
        try {
            return this.harmCheckDevice == null ? no_harm : Integer.parseInt(this.harmCheckDevice.split("/")[1]) > 0 ? harm : no_harm;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return "无风险";
        }
    }

    public String getHarmCheckLocation2() {
        try {
            return this.harmCheckLocation == null ? no_harm : Integer.parseInt(this.harmCheckLocation.split("/")[1]) > 0 ? harm : no_harm;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return "无风险";
        }
    }

    public String getHarmHealth2() {
        try {
            return this.harmHealth == null ? no_harm : Integer.parseInt(this.harmHealth.split("/")[1]) > 0 ? harm : no_harm;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return "无风险";
        }
    }

    public String getHarmTraining2() {
        try {
            return this.harmTraining == null ? no_harm : Integer.parseInt(this.harmTraining.split("/")[1]) > 0 ? harm : no_harm;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return "无风险";
        }
    }

    public String getHarmDose2() {
        try {
            return this.harmDose == null ? no_harm : Integer.parseInt(this.harmDose.split("/")[1]) > 0 ? harm : no_harm;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return "无风险";
        }
    }

    /**
     * Same rule applied to harmThird; "/2" splits to ["","2"] and so reports risk.
     */
    public String getHarmThird2() {
        try {
            return this.harmThird == null ? no_harm : Integer.parseInt(this.harmThird.split("/")[1]) > 0 ? harm : no_harm;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return "无风险";
        }
    }
}
