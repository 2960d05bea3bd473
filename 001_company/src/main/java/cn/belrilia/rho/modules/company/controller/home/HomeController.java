/*
 * Serves the home dashboard: each /home data endpoint reads the logged-in user's company id
 * through ShiroUtil and asks HomeManage for one block of dashboard data, which it returns in a
 * success response. Each block is fetched by its own call with only the company id as input, so
 * the endpoints do not depend on one another and can be called in any order. The real-time
 * monitoring endpoint instead passes the client's search object to the online monitoring device
 * service, after possibly replacing its device id based on the id carried in the JWT.
 */
package cn.belrilia.rho.modules.company.controller.home;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.manage.home.HomeManage;
import cn.belrilia.rho.modules.company.service.p.IMOnlineMonitorDeviceService;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData1;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData2;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData31;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData32;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData33;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData34;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData41;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData42;
import cn.belrilia.rho.modules.sys.model.m.param.OnlineMonitoringSearchVo;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringRealDataVo;

import lombok.RequiredArgsConstructor;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/home")
@RequiredArgsConstructor
public class HomeController extends ControllerSupport {

	/**
	 * Both dependencies are final and are supplied through the constructor that Lombok generates.
	 */
	private final HomeManage homeManage;
	private final IMOnlineMonitorDeviceService monitorDeviceService;

	/**
	 * 获取首页基础信息
	 * @return
	 */
	@GetMapping("/getBaseInfo")
	public ResponseData<HomeData1> getBaseInfo(){
		// Each getHomeDataN method below follows this same pattern: the session cid is the only
		// input, so the client has no parameter with which to ask for another company's figures.
		return ResponseData.success(homeManage.getBaseInfo(ShiroUtil.getLoginUserCid()));
	}

	/**
	 * 首页：待处理事项
	 * @return
	 */
	@GetMapping("/getHomeData2")
	public ResponseData<HomeData2> getHomeData2(){
		return ResponseData.success(homeManage.getHomeData2(ShiroUtil.getLoginUserCid()));
	}

	/**
	 * 首页:关键因素
	 * @return
	 */
	@GetMapping("/getHomeData31")
	public ResponseData<HomeData31> getHomeData31(){
		return ResponseData.success(homeManage.getHomeData31(ShiroUtil.getLoginUserCid()));
	}

	/**
	 * 首页：辐射工作场所
	 * @return
	 */
	@GetMapping("/getHomeData32")
	public ResponseData<HomeData32> getHomeData32(){
		return ResponseData.success(homeManage.getHomeData32(ShiroUtil.getLoginUserCid()));
	}

	/**
	 * 首页:关键因素
	 * @return
	 */
	@GetMapping("/getHomeData33")
	public ResponseData<HomeData33> getHomeData33(){
		return ResponseData.success(homeManage.getHomeData33(ShiroUtil.getLoginUserCid()));
	}

	/**
	 * 首页:放射卫生培训
	 * @return
	 */
	@GetMapping("/getHomeData34")
	public ResponseData<HomeData34> getHomeData34(){
		return ResponseData.success(homeManage.getHomeData34(ShiroUtil.getLoginUserCid()));
	}

	/**
	 * 首页:设备
	 * @return
	 */
	@GetMapping("/getHomeData41")
	public ResponseData<HomeData41> getHomeData41(){
		return ResponseData.success(homeManage.getHomeData41(ShiroUtil.getLoginUserCid()));
	}

	/**
	 * 首页:文档记录
	 * @return
	 */
	@GetMapping("/getHomeData42")
	public ResponseData<HomeData42> getHomeData42(){
		return ResponseData.success(homeManage.getHomeData42(ShiroUtil.getLoginUserCid()));
	}

	@GetMapping("/getDeviceRealMonitoringData")
	@ResponseBody
	public ResponseData<OnlineMonitoringRealDataVo> getDeviceRealMonitoringData(OnlineMonitoringSearchVo vo) {
		// The null check runs first so that the == comparisons against long literals, which unbox
		// the Long, never meet a null. When the token id matches either fixed value, the device
		// requested by the client is overridden.
		if (ShiroUtil.getJWTOidOrCid() != null && (ShiroUtil.getJWTOidOrCid() == 1858688563215343618L
				|| ShiroUtil.getJWTOidOrCid() == 1853709376855482370L)) {
			// The fixed device id replaces whatever deviceId the client sent, so callers with
			// those token ids always get this one device's readings.
			vo.setDeviceId(4706756078028800L);
		}
		// For all other callers the search object reaches the service unchanged.
		return ResponseData.success(monitorDeviceService.getDeviceRealMonitoringData(vo));
	}
}
