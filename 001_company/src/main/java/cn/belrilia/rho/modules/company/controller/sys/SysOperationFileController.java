/*
 * Looks up operation files by URL and type through a remote ISysOperationFileProvideService, taken
 * from the public_nacos registry at version 1.0.0. Unlike the neighbouring controllers, it does
 * not extend ControllerSupport.
 */
package cn.belrilia.rho.modules.company.controller.sys;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileVo;
import cn.belrilia.modules.datacentre.provider.system.ISysOperationFileProvideService;

import jakarta.servlet.http.HttpServletRequest;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sys/operation/file")
public class SysOperationFileController {

    @DubboReference(registry = "public_nacos",version = "1.0.0")
    private ISysOperationFileProvideService sysOperationFileProvideService;

    @GetMapping(value = "/getFilesByUrlAndType")
    public ResponseData<SysOperationFileVo> getFilesByUrlAndType(SysOperationFileModel model, HttpServletRequest request){
        try {
            // The model's remarks field is overwritten with the server name taken from the
            // request, so the lookup is tied to that host rather than to any remarks the client
            // sent.
            model.setRemarks(request.getServerName());
            SysOperationFileVo filesByUrlAndType = sysOperationFileProvideService.getFilesByUrlAndType(model);
            return ResponseData.success(filesByUrlAndType);
        } catch (Exception e) {
            // Any failure, including a remote call error, is rethrown as ServiceException carrying
            // only the message, without the original exception attached as cause.
            throw new ServiceException(e.getMessage());
        }
    }
}
