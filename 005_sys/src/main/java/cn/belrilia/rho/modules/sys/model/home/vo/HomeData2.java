/*
 * Serializable view object for a home-page summary: four hazard counts plus one HomeData2Detail
 * per numbered risk category. Each detail carries its own warning and hazard counters and derives
 * status strings from them.
 */
package cn.belrilia.rho.modules.sys.model.home.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeData2 implements Serializable {

    private static final long serialVersionUID = -1L;

    /**
     * 隐患一次数
     */
    private Integer harmNumWarning1;
    /**
     * 隐患二次数
     */
    private Integer harmNumWarning2;
    /**
     * 隐患三次数
     */
    private Integer harmNumWarning3;
    /**
     * 隐患四次数
     */
    private Integer harmNumWarning4;

    /**
     * 1、01、悬挂物和坠落物
     */
    HomeData2Detail detail101;

    /**
     * 2、02、道路遮挡检测
     */
    HomeData2Detail detail102;

    /**
     * 3、03、积水
     */
    HomeData2Detail detail103;

    /**
     * 4、04、周界保护
     */
    HomeData2Detail detail104;

    /**
     * 5、05、抛掷检测
     */
    HomeData2Detail detail105;

    /**
     * 6、可疑工具检测
     */
    HomeData2Detail detail106;

    /**
     * Unlike its neighbours this field has no description, but it holds the same HomeData2Detail
     * type.
     */
    HomeData2Detail detail108;

    /**
     * 8、电梯故障
     */
    HomeData2Detail detail109;

    /**
     * 9、102001、摄像头移动检测
     */
    HomeData2Detail detail102001;

    /**
     * 10、103001、下水井盖丢失
     */
    HomeData2Detail detail103001;

    /**
     * 11、104004、电动车入电梯
     */
    HomeData2Detail detail104004;

    /**
     * 12、104005、垂直通道超限
     */
    HomeData2Detail detail104005;

    /**
     * 13、104006、共享单车乱象
     */
    HomeData2Detail detail104006;

    /**
     * 14、105002、垂直高空抛物
     */
    HomeData2Detail detail105002;

}
