/*
 * Looks up the file configuration for a page URL and system scope through a remote Dubbo service
 * in the public_nacos registry. The request's server name is written into the model before the
 * call. As a result, the same query can give different results depending on which host name the
 * client used.
 */
package cn.belrilia.rho.modules.supervise.controller.sys;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileVo;
import cn.belrilia.modules.datacentre.provider.system.ISysOperationFileProvideService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import jakarta.servlet.http.HttpServletRequest;
import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "系统管理-路径视频文件配置")
@RestController
@RequestMapping("/sys/operation/file")
public class SysOperationFileController {

    @DubboReference(registry = "public_nacos",version = "1.0.0")
    private ISysOperationFileProvideService sysOperationFileProvideService;

    @ApiOperation("根据url和系统范围查询文件")
    @GetMapping("/getFilesByUrlAndType")
    public ResponseData<SysOperationFileVo> getFilesByUrlAndType(SysOperationFileModel model, HttpServletRequest request) {
        try {
            // Overwrites any remarks value sent by the client with the host name taken from the
            // request.
            model.setRemarks(request.getServerName());
            SysOperationFileVo filesByUrlAndType = sysOperationFileProvideService.getFilesByUrlAndType(model);
            return ResponseData.success(filesByUrlAndType);
        } catch (Exception e) {
            // Any exception, including one from the remote call, is rethrown as a ServiceException
            // that carries only the original message.
            throw new ServiceException(e.getMessage());
        }
    }

}
