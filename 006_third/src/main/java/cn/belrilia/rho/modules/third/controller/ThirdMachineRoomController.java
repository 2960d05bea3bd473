/*
 * Exposes third-party machine room endpoints. A GET lists rooms that match query parameters bound
 * into SearchMachineRoomParam, and a POST takes a JSON list of room DTOs to add. Both delegate to
 * IEMachineRoomThirdService and wrap its result in a success ResponseData. Unlike the device
 * controller, the add call is also tagged for the operation log.
 */
package cn.belrilia.rho.modules.third.controller;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.modules.sys.model.third.param.SearchMachineRoomParam;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdMachineRoomDto;
import cn.belrilia.rho.modules.sys.model.third.vo.ThirdMachineRoomVo;
import cn.belrilia.rho.modules.third.service.room.IEMachineRoomThirdService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description 第三方 机房推送
 */
@RestController
@RequestMapping("/third/machineRoom")
public class ThirdMachineRoomController extends ControllerSupport {

    @Autowired
    private IEMachineRoomThirdService roomCommonService;

    /**
     * 【第三方】获取机房信息
     *
     * @param param 前端过来的查询信息
     * @return 机房列表
     */
    @GetMapping("/getMachineRoomForThird")
    public ResponseData<List<ThirdMachineRoomVo>> getMachineRoomForThird(SearchMachineRoomParam param) {
        // Filters come from URL query parameters, not from a request body, and are bound into the
        // search object before the service is called.
        return ResponseData.success(roomCommonService.getMachineRoomForThird(param));
    }

    /**
     * 【第三方】推送机房参数数据
     *
     * @param paramList paramList对象
     * @return 返回信息
     */
    @PostMapping("/addMachineRoomForThird")
    @Log(type = LogTypeEnum.type_opt_add, logModule = LogModuleTypeEnum.com_base_location, title = "全流程-新增机房")
    public ResponseData<List<ThirdMachineRoomDto>> addMachineRoomForThird(@Validated @RequestBody List<ThirdMachineRoomDto> paramList) {
        // The @Log tag marks this call as an add operation in the location module, titled as
        // adding a machine room; the GET carries no such tag. The service's returned list becomes
        // the response data.
        return ResponseData.success(roomCommonService.addMachineRoomForThird(paramList));
    }
}
