/*
 * Exposes three POST endpoints under /test/gen. Each takes a JSON body holding a health-check
 * record, a personal dose record or a company dose record. It overwrites the record's cid with the
 * value from ShiroUtil.getLoginUserCid and passes the record to TestDataGenManager. Each endpoint
 * returns a plain success response once the manager call returns without throwing.
 */
package cn.belrilia.rho.modules.company.controller.testDataGen;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.manage.staff.TestDataGenManager;
import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/test/gen")
public class TestDataGenController {

	@Autowired
	private TestDataGenManager testDataGenManager;

	/**
	 * 添加or修改体检数据
	 *
	 * @param data
	 * @return
	 */
	@PostMapping("/staff/healthCheck")
	public ResponseData addOrUpdateHealthCheckData(@RequestBody CHealthCheckData data) {
		// Any cid sent in the request body is replaced before the manager sees it, so the stored
		// record takes the cid of the current login, not the client's value.
		data.setCid(ShiroUtil.getLoginUserCid());
		testDataGenManager.addOrUpdateHealthCheckData(data);
		return ResponseData.success();
	}

	/**
	 * 添加or修改剂量数据（个人）
	 *
	 * @param data
	 * @return
	 */
	@PostMapping("/staff/dose/staff")
	public ResponseData addOrUpdateDoseStaff(@RequestBody CDoseData data) {
		data.setCid(ShiroUtil.getLoginUserCid());
		testDataGenManager.addOrUpdateDoseStaff(data);
		return ResponseData.success();
	}

	/**
	 * 添加or修改剂量数据（企业）
	 *
	 * @param data
	 * @return
	 */
	@PostMapping("/staff/dose/company")
	public ResponseData addOrUpdateDoseCompany(@RequestBody CDose data) {
		data.setCid(ShiroUtil.getLoginUserCid());
		testDataGenManager.addOrUpdateDoseCompany(data);
		return ResponseData.success();
	}

}
