/*
 * Runs health-check risk generation and defusal for each category in a fixed order: pre-post,
 * on-post, departed, by-department, then occupational contraindication. genAll first has the top
 * manager initialise assistance data once on the shared param, then gives that same param object
 * to each category generator in turn. Each category call sits in its own try/catch, so a failure
 * in one category is logged and the later categories still run. defuseAll follows the same order
 * with the same isolation and has no assistance step.
 */
package cn.belrilia.rho.modules.sys.manger.risk.hc.v4;

import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.defuse.RiskDefuseHCDtManagerV4;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.defuse.RiskDefuseHCFcManagerV4;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.defuse.RiskDefuseHCOnManagerV4;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.defuse.RiskDefuseHCPreManagerV4;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.defuse.RiskDefuseHCZyjjzManagerV4;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen.RiskGenHCDtManagerV4;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen.RiskGenHCFcManagerV4;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen.RiskGenHCManagerV4;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen.RiskGenHCOnManagerV4;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen.RiskGenHCPreManagerV4;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen.RiskGenHCZyjjzManagerV4;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * 整体体检风险生成v4 分类生成入口
 */
@Slf4j
@Component
@AllArgsConstructor
public class RiskHcTotalManagerV4 {
    /**
     * 入口
     */
    private final RiskGenHCManagerV4 topGenManager;

    /**
     * 岗前生成
     */
    private final RiskGenHCPreManagerV4 preGenManager;
    /**
     * 在岗生成
     */
    private final RiskGenHCOnManagerV4 onGenManager;
    /**
     * 离岗生成
     */
    private final RiskGenHCDtManagerV4 dtGenManager;
    /**
     * 分科生成
     */
    private final RiskGenHCFcManagerV4 fcGenManager;
    /**
     * 职业禁忌证生成
     */
    private final RiskGenHCZyjjzManagerV4 zyjjzGenManager;
    /**
     * 岗前化解
     */
    private final RiskDefuseHCPreManagerV4 preDefuseManager;
    /**
     * 在岗化解
     */
    private final RiskDefuseHCOnManagerV4 onDefuseManager;
    /**
     * 离岗化解
     */
    private final RiskDefuseHCDtManagerV4 dtDefuseManager;
    /**
     * 分科化解
     */
    private final RiskDefuseHCFcManagerV4 fcDefuseManager;
    /**
     * 职业禁忌证化解
     */
    private final RiskDefuseHCZyjjzManagerV4 zyjjzDefuseManager;

    /**
     * 生成全部
     * @param param param
     */
    public void genAll(RiskMangerGenParam param) {
        // The flag is 1 only for the initAssistance call. It is set back to 0 before the category
        // generators receive the same param object, so they all see it as 0. initAssistance sits
        // outside any try block, so an exception there aborts genAll before any category runs.
        param.setNeedInitAssistance(1);
        topGenManager.initAssistance(param);
        param.setNeedInitAssistance(0);
        // Once assistance is initialised, genAll propagates no exception from the category calls.
        // For example, if pre-post generation throws, the error is logged under its category tag
        // and on-post, departed, department and contraindication generation still run.
        try {
            preGenManager.genHCRisk(param);
        } catch (Exception e) {
            log.error("【体检风险生成V4】【total】【岗前】分岗前体检生成失败",e);
        }
        try {
            onGenManager.genHCRisk(param);
        } catch (Exception e) {
            log.error("【体检风险生成V4】【total】【在岗】分在岗体检生成失败",e);
        }
        try {
            dtGenManager.genHCRisk(param);
        } catch (Exception e) {
            log.error("【体检风险生成V4】【total】【离岗】分离岗体检生成失败",e);
        }
        try {
            fcGenManager.genHCRisk(param);
        } catch (Exception e) {
            log.error("【体检风险生成V4】【total】【分科】分科体检生成失败",e);
        }
        try {
            zyjjzGenManager.genHCRisk(param);
        } catch (Exception e) {
            log.error("【体检风险生成V4】【total】【职业禁忌症】职业禁忌症生成失败",e);
        }
    }

    /**
     * Defuses all categories in the same order as genAll, passing one param object to every
     * manager. Each call is caught and logged separately, so one failing category never stops the
     * later ones, and defuseAll itself never throws from these calls.
     */
    public void defuseAll(RiskManagerDefuseParam param) {
        try {
            preDefuseManager.defuseHCRisk(param);
        } catch (Exception e) {
            log.error("【体检风险生成V4】【total】【岗前】分岗前体检生成失败",e);
        }
        try {
            onDefuseManager.defuseHCRisk(param);
        } catch (Exception e) {
            log.error("【体检风险生成V4】【total】【在岗】分在岗体检生成失败",e);
        }
        try {
            dtDefuseManager.defuseHCRisk(param);
        } catch (Exception e) {
            log.error("【体检风险生成V4】【total】【离岗】分离岗体检生成失败",e);
        }
        try {
            fcDefuseManager.defuseHCRisk(param);
        } catch (Exception e) {
            log.error("【体检风险生成V4】【total】【分科】分科体检生成失败",e);
        }
        try {
            zyjjzDefuseManager.defuseHCRisk(param);
        } catch (Exception e) {
            log.error("【体检风险生成V4】【total】【职业禁忌症】职业禁忌症生成失败",e);
        }
    }

}
