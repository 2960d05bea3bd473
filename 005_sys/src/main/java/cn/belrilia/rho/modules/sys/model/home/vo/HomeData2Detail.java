/*
 * Per-category risk summary whose six counters default to zero. Three hand-written getters turn
 * those counters into display strings, so the stored string fields are never what the getters
 * return.
 */
package cn.belrilia.rho.modules.sys.model.home.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeData2Detail implements Serializable {

    private static final long serialVersionUID = -1L;

    /**
     * 风险画像
     */
    private String riskPortrait ;
    /**
     * 预警处理
     */
    private String warningHandling ;
    /**
     * 隐患整改
     */
    private String riskResolution ;


    /**
     * 风险类型
     */
    private Integer riskType ;

    /**
     * Reports risk whenever any warning or hazard is still open; for example, 0 unresolved
     * warnings and 2 unresolved hazards give 有风险.
     */
    public String getRiskPortrait(){
        if(warningUnresolvedNum+harmUnresolvedNum>0){
            return "有风险";
        }else{
            return "无风险";
        }
    }

    /**
     * Gives resolved over total, so 3 closed out of 5 warnings reads "3/5"; getRiskResolution
     * builds its string the same way.
     */
    public String getWarningHandling(){
        return warningResolvedNum+"/"+warningTotalNum;
    }
    public String getRiskResolution(){
        return harmResolvedNum+"/"+harmTotalNum;
    }

    /**
     * 预警总数量
     */
    private Integer warningTotalNum = 0;

    /**
     * 预警未闭环数量
     */
    private Integer warningUnresolvedNum = 0;

    /**
     * 预警已闭环数量
     */
    private Integer warningResolvedNum = 0;

    /**
     * 隐患总数量
     */
    private Integer harmTotalNum = 0;

    /**
     * 隐患未整改数量
     */
    private Integer harmUnresolvedNum = 0;
    /**
     * 隐患已整改数量
     */
    private Integer harmResolvedNum = 0;
}
