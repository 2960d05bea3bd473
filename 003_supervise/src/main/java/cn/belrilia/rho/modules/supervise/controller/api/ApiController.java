/*
 * Open endpoints: a heartbeat that answers with HTTP status OK, a handshake that issues a fresh
 * RSA key pair, and a helper that encrypts text with a supplied public key. getPublicKey caches
 * only the private half in Redis under a random uuid and returns the uuid with the public half.
 * The uuid is therefore the only handle to the cached private key.
 */
package cn.belrilia.rho.modules.supervise.controller.api;

import cn.hutool.core.util.IdUtil;
import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.core.framework.RedisKey;
import cn.belrilia.rho.core.framework.model.RSAVo;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.core.framework.utils.RsaUtil;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.time.Duration;
import java.util.Map;

import jakarta.validation.constraints.NotEmpty;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@ApiSupport(order = 1, author = "赵敏")
@Api(tags = "开放接口")
@RestController
@RequestMapping("/api")
public class ApiController extends ControllerSupport {

    @ApiOperation("心跳检测")
    @PostMapping("/health/beat")
    public Object healthBeat() {
        // The HttpStatus.OK enum constant itself is returned as the response body.
        return HttpStatus.OK;
    }

    @ApiOperation("RSA：获取公钥")
    @PostMapping("/getPublicKey")
    public ResponseData<RSAVo> getPublicKey() {
        // The simple uuid keys the cached private key, so every call creates a new, independent
        // key pair.
        String uuid = IdUtil.simpleUUID();
        // RSA产生密钥对
        Map<String, String> rsaMap = RsaUtil.genKeyPair();
        // 后台RSA私钥
        RedisUtils.setCacheObject(RedisKey.RSA(uuid), rsaMap.get("privateKey"), Duration.ofMinutes(30));

        // The public key is carried in the field set by setPrivateKey, next to the uuid.
        return ResponseData.success(new RSAVo()
                .setUuid(uuid)
                .setPrivateKey(rsaMap.get("publicKey")));
    }

    @ApiOperation("RSA：加密")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "publicKey", value = "公钥", required = true, paramType = "query", dataTypeClass = String.class),
            @ApiImplicitParam(name = "content", value = "内容", required = true, paramType = "query", dataTypeClass = String.class),
    })
    @PostMapping("/encrypt")
    public ResponseData<String> encrypt(@NotEmpty String publicKey, @NotEmpty String content) {
        // Encrypts the content with whatever public key the caller passes; nothing here reads the
        // cache filled by getPublicKey.
        return ResponseData.success(RsaUtil.encrypt(content, publicKey));
    }

}
