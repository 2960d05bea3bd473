/*
 * Exposes two endpoints for third-party device data. A GET returns devices that were pushed
 * before, filtered by query parameters bound into SearchDeviceParam. A POST takes a JSON list of
 * device DTOs. Both hand all the work to IEDeviceThirdService and wrap its result in a success
 * ResponseData, adding no logic of their own.
 */
package cn.belrilia.rho.modules.third.controller;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.modules.sys.model.third.param.SearchDeviceParam;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdDeviceDto;
import cn.belrilia.rho.modules.sys.model.third.vo.ThirdDeviceVo;
import cn.belrilia.rho.modules.third.service.device.IEDeviceThirdService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description 第三方 设备推送
 */
@RestController
@RequestMapping("/third/device")
public class ThirdDeviceController extends ControllerSupport {

    /**
     * Field-injected service that does every lookup and save for this controller.
     */
    @Autowired
    private IEDeviceThirdService deviceCommonService;

    /**
     * 【第三方】获取曾经推送过的设备信息
     *
     * @param param 前端过来的查询信息
     * @return 设备信息
     */
    @GetMapping("/getDeviceForThird")
    public ResponseData<List<ThirdDeviceVo>> getDeviceForThird(SearchDeviceParam param) {
        return ResponseData.success(deviceCommonService.getDeviceForThird(param));
    }

    /**
     * 【第三方】推送设备参数数据
     *
     * @param paramList paramList对象
     * @return 返回信息
     */
    @PostMapping("/addDeviceForThird")
    public ResponseData<List<ThirdDeviceDto>> addDeviceForThird(@Validated @RequestBody List<ThirdDeviceDto> paramList) {
        // The posted list goes to the service as it is. The list the service returns becomes the
        // response data, so callers get back what the service produced for their items.
        return ResponseData.success(deviceCommonService.addDeviceForThird(paramList));
    }
}
