/*
 * Saves companies, devices, rooms and room relations through the MyBatis-Plus services, then
 * checks what the device and room providers and the risk-task queries read from them. The first
 * test follows one room from its device counts through device and room checks to disabling it. The
 * second replaces a device's current room on a confirmed change, and the third covers empty and
 * unknown input. Names carry a random key so that rows of separate runs stay apart.
 */
package cn.belrilia.rho.modules.sys.provider.e;

import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.model.d.param.AddDeviceCheckByMaterialsParam;
import cn.belrilia.rho.modules.sys.model.d.param.AddLocationCheckByMaterialsParam;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomListVo;
import cn.belrilia.rho.modules.sys.model.e.vo.LocationDeviceStatisticVo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.GenRiskAboutPerformanceVo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.e.IEDeviceCommonService;
import cn.belrilia.rho.modules.sys.service.e.IEMachineRoomCommonService;
import cn.belrilia.rho.modules.sys.service.e.IERelationCommonService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Devices and machine rooms through IEDeviceCommonProviderImpl / IEMachineRoomCommonProviderImpl, and the
 * device/room queries the test risk jobs read.
 */
@SysTest
class DeviceRoomProviderTest {

    @Autowired
    private IEDeviceCommonProviderImpl deviceProvider;
    @Autowired
    private IEMachineRoomCommonProviderImpl roomProvider;
    @Autowired
    private IBCompanyService companyService;
    @Autowired
    private IEDeviceCommonService deviceService;
    @Autowired
    private IEMachineRoomCommonService roomService;
    @Autowired
    private IERelationCommonService relationService;

    /**
     * A random base-36 key below 2^40, made once per test instance and appended to every name
     * written.
     */
    private final String key = Long.toString(ThreadLocalRandom.current().nextLong(1L << 40), 36);

    /**
     * save fills in the generated id, which callers read back with getId.
     */
    private EDevice device(Long cid, String name, int type) {
        EDevice device = new EDevice();
        device.setCid(cid);
        device.setName(name + key);
        device.setType(type);
        deviceService.save(device);
        return device;
    }

    /**
     * A ray device is related by deviceId and a non-sealed source by sourceId. isCur 1 marks the
     * relation as current.
     */
    private void relate(Long roomId, Long deviceId, Long sourceId) {
        ERelation relation = new ERelation();
        relation.setRoomId(roomId);
        relation.setDeviceId(deviceId);
        relation.setSourceId(sourceId);
        relation.setIsCur(1);
        relationService.save(relation);
    }

    @Test
    void aRoomCountsItsDevicesAndTheyKnowTheirRoom() {
        BCompany company = new BCompany();
        company.setName("院区" + key);
        companyService.save(company);
        Long cid = company.getId();
        EMachineRoom room = new EMachineRoom();
        room.setCid(cid);
        room.setName("机房" + key);
        room.setEnableStatus(1);
        roomService.save(room);
        // Types 1 and 2 are counted apart below. CT is a type 1 device with no room and no check.
        EDevice ray = device(cid, "DR", 1);
        EDevice nonSealed = device(cid, "F-18", 2);
        EDevice unchecked = device(cid, "CT", 1);
        relate(room.getId(), ray.getId(), null);
        relate(room.getId(), null, nonSealed.getId());

        // The statistics for the one room show one type 1 device and one source, with their ids in
        // the order they were related.
        LocationDeviceStatisticVo stat = deviceProvider.getLocationDevicesNumByLocationIds(List.of(room.getId()), cid).get(0);
        assertEquals(1, stat.getLocationDeviceNum1());
        assertEquals(1, stat.getLocationDeviceNum2());
        assertEquals(List.of(ray.getId(), nonSealed.getId()), stat.getDeviceIds());
        // The location lookup takes the device type, so the source is found with type 2.
        assertEquals("机房" + key, deviceProvider.getDevicesLocationByDeviceIds(ray.getId(), 1, cid).getLocationName());
        assertEquals("机房" + key, deviceProvider.getDevicesLocationByDeviceIds(nonSealed.getId(), 2, cid).getLocationName());
        // Listing the rooms of the ray device gives the same counts per room.
        EMachineRoomListVo listed = deviceProvider.listRelationMachineRoomByDId(ray.getId()).get(0);
        assertEquals(1, listed.getRayDeviceNum());
        assertEquals(1, listed.getNonSealedSpeciesNum());
        assertEquals("DR" + key, deviceProvider.getEDeviceDetailVo(ray.getId()).getName());

        // a failed check found in the uploaded report: the device leaves the "not tested" list and shows as abnormal
        AddDeviceCheckByMaterialsParam check = new AddDeviceCheckByMaterialsParam();
        check.setDeviceId(ray.getId());
        check.setCid(cid);
        check.setCheckTime(new Date());
        check.setCheckResult(0);
        check.setUserId(1L);
        deviceProvider.saveDeviceCheckDataByMaterials(check);
        // The param limits the task queries to this company.
        RiskMangerGenParam param = new RiskMangerGenParam().setCidList(List.of(cid));
        List<GenRiskAboutPerformanceVo> due = deviceService.searchDeviceForPerformanceRiskTask(param);
        // Only CT stays due, with no check time. The ray device now has a check, even though it
        // failed.
        assertEquals(List.of(unchecked.getId()), due.stream().map(GenRiskAboutPerformanceVo::getSubBusinessId).toList());
        assertNull(due.get(0).getCheckTime());
        // The exception query takes no param, so devices of other companies may appear; anyMatch
        // looks for this ray device only.
        assertTrue(deviceService.searchDeviceForPerformanceExceptionRiskTask().stream()
                .anyMatch(v -> v.getSubBusinessId().equals(ray.getId()) && v.getBusinessId() != null));

        // a room in use and not yet tested is due; a disabled one is not
        assertEquals(1, roomService.searchRoomForPlaceRiskTask(param).size());
        AddLocationCheckByMaterialsParam roomCheck = new AddLocationCheckByMaterialsParam();
        roomCheck.setLocationId(room.getId());
        roomCheck.setCid(cid);
        roomCheck.setCheckTime(new Date());
        roomCheck.setCheckResult(1);
        // A room check with result 1 takes the room off the due list.
        roomProvider.saveLocationCheckDataByMaterials(roomCheck);
        assertTrue(roomService.searchRoomForPlaceRiskTask(param).isEmpty());
        // The disable call takes the room id, the new status 0 and a user id.
        roomProvider.changeEnableStatus(room.getId(), 0, 1L);
        assertEquals(0, roomService.getById(room.getId()).getEnableStatus());
    }

    @Test
    void aConfirmedPlaceChangeMovesTheDeviceToItsNewRoom() {
        BCompany company = new BCompany();
        company.setName("院区M" + key);
        companyService.save(company);
        EDevice ray = device(company.getId(), "DR-M", 1);
        // The room ids are random numbers with no room rows behind them; B is A + 1 so the two
        // differ.
        long roomA = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50), roomB = roomA + 1;
        relate(roomA, ray.getId(), null);

        ERelation moved = new ERelation();
        moved.setRoomId(roomB);
        moved.setDeviceId(ray.getId());
        // The confirmed list holds only room B. Afterwards B is the device's only current room, so
        // the old relation to A no longer has isCur 1.
        deviceService.updateERelationBySupConfirm(ray.getId(), List.of(moved));
        List<Long> rooms = relationService.list(new LambdaQueryWrapper<ERelation>()
                .eq(ERelation::getDeviceId, ray.getId()).eq(ERelation::getIsCur, 1))
                .stream().map(ERelation::getRoomId).toList();
        assertEquals(List.of(roomB), rooms);
    }

    @Test
    void noRoomsGiveNoStatistics() {
        // An empty id list returns null, not an empty list.
        assertNull(deviceProvider.getLocationDevicesNumByLocationIds(List.of(), 1L));
        // An unknown device id with a null company also returns null.
        assertNull(deviceProvider.getDevicesLocationByDeviceIds(-1L, 1, null));
    }
}
