/*
 * Exposes HTTP endpoints under /dose/sd for short-term dose monitoring data, and each one
 * delegates to a remote IDoseSdDataProvider obtained through Dubbo. The add endpoint stamps the
 * logged-in user's company id onto the request before passing it on. The edit endpoint first loads
 * the stored record and rejects the call when that record belongs to another company. The two read
 * endpoints pass their query parameters through unchanged and wrap the provider's result in a
 * success response.
 */
package cn.belrilia.rho.modules.company.controller.dose;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.model.c.param.dose.DoseAuditLogQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.dose.DoseEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.rayCert.DoseSdInfoParam;
import cn.belrilia.rho.modules.sys.model.c.vo.dose.DoseDataAuditLogVo;
import cn.belrilia.rho.modules.sys.model.c.vo.rayCert.DoseSdInfo;
import cn.belrilia.rho.modules.sys.provider.c.IDoseSdDataProvider;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 短期剂量监测数据 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/dose/sd")
@RequiredArgsConstructor
public class DoseSdDataController extends ControllerSupport {

    /**
     * Remote service proxy injected by Dubbo; it is the only field, and every endpoint reads or
     * writes through it.
     */
    @DubboReference
	private IDoseSdDataProvider doseSdDataProvider;

	/**
	 * 新增配置
	 * @param param
	 * @return
	 */
	@PostMapping("/add")
	public ResponseData addDose(@RequestBody DoseEditParam param){
		// The company id comes from the login session and overwrites any cid sent in the body, so
		// a record is always created under the caller's own company.
		param.setCid(ShiroUtil.getLoginUserCid());
		doseSdDataProvider.addDose(param);
		return ResponseData.success();
	}

	/**
	 * 编辑配置-旧版
	 * @param param
	 * @return
	 */
	@PostMapping("/edit")
	public ResponseData editDoseByOldData(@RequestBody DoseEditParam param){
		CDoseData db = doseSdDataProvider.getById(param.getId());
		// A missing record (null) passes this check and the edit is still forwarded; only a stored
		// record owned by a different company raises the error.
		if(db!=null && !ShiroUtil.getLoginUserCid().equals(db.getCid())){
			throw new ServiceException("无权编辑");
		}
		doseSdDataProvider.editDoseByOldData(param);
		// The response echoes the submitted param, not the record as stored by the provider.
		return ResponseData.success(param);
	}

	/**
	 * 获取 资质证书信息
	 * @param param
	 * @return
	 */
	@GetMapping("/getSdInfo")
	public ResponseData<DoseSdInfo> addDose(DoseSdInfoParam param){
		// This GET handler shares the name addDose with the POST handler above; they are separate
		// overloads told apart by parameter type.
		return ResponseData.success(doseSdDataProvider.getSdInfo(param));
	}

	/**
	 * 获取下证时 短期剂量修改数据列表
	 * @param param
	 * @return
	 */
	@GetMapping("/ar/list")
	public ResponseData<LayuiGridData<DoseDataAuditLogVo>> getListForCert(DoseAuditLogQueryParam param){
		// The query is forwarded as received, and the provider's paged grid is returned as is.
		return ResponseData.success(doseSdDataProvider.getListForCert(param));
	}
}
