/*
 * Serves the workplace check pages under /locationCheck: a paged check list, one check's detail,
 * the result rows of a check point, and manual entry of a check. Reads of checks and manual entry
 * go through LocationCheckService, while result rows come from LocationCheckDataService. The list
 * endpoint replaces the request's cid with the session cid before querying. The detail endpoint
 * loads the record first and then compares its cid with the session cid. Each endpoint wraps what
 * the service returns in ResponseData.success, and a thrown ServiceException ends the request
 * instead.
 */
package cn.belrilia.rho.modules.company.controller.keyFactor;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.d.IDLocationCheckDataService;
import cn.belrilia.rho.modules.company.service.d.IDLocationCheckService;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheck;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheckData;
import cn.belrilia.rho.modules.sys.model.d.param.AddLocationCheckVo;
import cn.belrilia.rho.modules.sys.model.d.param.DLocationCheckDataQueryParam;
import cn.belrilia.rho.modules.sys.model.d.param.DLocationCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.d.vo.DLocationCheckVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import javax.smarthse.framework.exception.ServiceException;

@RestController
@RequestMapping("/locationCheck")
public class DLocationCheckController {
    /**
     * Backs the list, detail and manual-entry endpoints; the field name starts with a capital
     * letter and is used as it stands.
     */
    @Autowired
    private IDLocationCheckService LocationCheckService;

    /**
     * Used only by getResultList, which reads the monitoring rows of one check point.
     */
    @Autowired
    private IDLocationCheckDataService LocationCheckDataService;

    /***
     * 获取list，包括工作场所是否检测过的信息，职业危害统计，职业危害细分
     */
    @GetMapping("/getList")
    public ResponseData<LayuiGridData<DLocationCheckVo>> getList(DLocationCheckQueryParam param) {
        // Any cid bound from the query string is overwritten, so the service always receives the
        // logged-in user's company id.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(LocationCheckService.getCheckList(param));
    }

    /***
     * 获取列表中点击查看后的详情
     * @param checkId：检查的id
     * @return 检查详情
     */
    @GetMapping("/getCheckDetail")
    public ResponseData<DLocationCheck> getCheckDetail(Long checkId) {
        DLocationCheck locationCheck = LocationCheckService.getCheckDetail(checkId);
        // A missing record (null) skips the check and is returned as a success with null data; a
        // found record whose cid differs from the session cid throws ServiceException instead of
        // being returned.
        if (locationCheck != null && !ShiroUtil.getLoginUserCid().equals(locationCheck.getCid())) {
            throw new ServiceException("无权查看!");
        }
        return ResponseData.success(locationCheck);
    }

    /**
     * 点击某个具体测点-点击查看后的列表信息
     * @param param：测点id
     * @return 该测点对应的监测结果
     */

    @GetMapping("/getResultList")
    public ResponseData<LayuiGridData<DLocationCheckData>> getResultList(DLocationCheckDataQueryParam param) {

        // The bound query param is forwarded unchanged, so paging and the check point id come
        // straight from the request.
        return ResponseData.success(LocationCheckDataService.getCheckDataList(param));
    }

    /**
     * 手动录入工作场所检测信息
     */
    @PostMapping("/addLocationCheckByManual")
    public ResponseData<String> addLocationCheckByManual(@RequestBody AddLocationCheckVo param) {
        //保存该表
        LocationCheckService.addLocationCheckByManual(param);

        // Reached only if the service call returns normally; the response carries no data, only
        // the success status.
        return ResponseData.success();
    }


}
