/*
 * Public endpoint that looks up a certificate by id and redirects the caller to the stored file
 * behind it. It returns a plain text message instead when the certificate or its file cannot be
 * found.
 */
package cn.belrilia.rho.modules.supervise.controller.api;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.rho.modules.supervise.service.c.ICCertService;
import cn.belrilia.rho.modules.sys.entity.c.CCert;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;

import jakarta.servlet.http.HttpServletResponse;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@ApiSupport(order = 1, author = "李华")
@Api(tags = "开放接口：证书")
@RestController
@RequestMapping("/api/cert")
@RequiredArgsConstructor
public class ApiCertController extends ControllerSupport {

    private final ICCertService certService;

    @DubboReference
    private ISysFileProvider sysFileProvider;

    @ApiOperation(value = "预览已经生成的证书")
    @GetMapping(value = "/re")
    @RequestLimit(second = 1, msg = "请勿频繁请求")
    public String redirectCert(Long certId, HttpServletResponse response) throws IOException {
        CCert cert = certService.getById(certId);
        if (cert == null) {
            return "证书不存在";
        }
        // The certificate only holds a file id; file metadata, including the storage URL, comes
        // from the remote file provider, and null means no file exists yet.
        SysFileVo sysFileVo = sysFileProvider.getFileById(cert.getRaCertFileId());
        if (sysFileVo == null) {
            return "证书文件还未生成";
        }
        // After the redirect is sent the response is committed, so null is returned and no body is
        // written.
        response.sendRedirect(sysFileVo.getFullOssUrl());
        return null;
    }


}
