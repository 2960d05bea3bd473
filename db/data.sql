-- 002_rw: the gateway its statistics jobs read (ConvertDeviceDataServiceImpl's fixed gateWayId; mac of the RW Link stand-in's gateway DR-1; working hours 8-18)
INSERT IGNORE INTO x_position_gateway_info (id, cid, n, mi, px, py, pz, mac, online, is_self_work_time, work_begin, work_end, create_date, update_date)
VALUES (1846390680218247169, 1, 'DR-1', '1', '0.0', '0.0', '2.8', 'AC233FC0A001', 1, 0, 8, 18, NOW(), NOW());
-- 004_sys: administrative areas (the whole country as root 0, then the areas of the platform stand-in's pf_area), read by the area provider (ISysAreaProvider) and the area filters of the lists
SET @rho_sql_mode = @@SESSION.sql_mode;
SET SESSION sql_mode = CONCAT(@@SESSION.sql_mode, ',NO_AUTO_VALUE_ON_ZERO');
INSERT IGNORE INTO sys_area (id, name, short_name, parent_id, level, province_id, province_name, city_id, city_name, area_id, area_name, street_id, street_name, is_valid, create_date)
VALUES (0, '全国', '全国', NULL, 0, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1, NOW()),
       (330000000000, '浙江省', '浙江', 0, 1, 330000000000, '浙江省', NULL, NULL, NULL, NULL, NULL, NULL, 1, NOW()),
       (330100000000, '杭州市', '杭州', 330000000000, 2, 330000000000, '浙江省', 330100000000, '杭州市', NULL, NULL, NULL, NULL, 1, NOW()),
       (330102000000, '上城区', '上城', 330100000000, 3, 330000000000, '浙江省', 330100000000, '杭州市', 330102000000, '上城区', NULL, NULL, 1, NOW()),
       (330102001000, '清波街道', '清波', 330102000000, 4, 330000000000, '浙江省', 330100000000, '杭州市', 330102000000, '上城区', 330102001000, '清波街道', 1, NOW());
SET SESSION sql_mode = @rho_sql_mode;
-- 001_company: a hospital to log in as (cid 1001, credit code 12330000000000001X, in the platform stand-in's street 清波街道); its manager account
-- is made by 004_sys's handler InitHospitalAccountTask-initBatch (username 1001, password Zyj@2022)
INSERT IGNORE INTO b_company (id, hospital_name, name, credit_code, medical_nucode, is_main, address_type, supervisory_jurisdiction_type,
                              belong_type, area_id, business_status, licence_status, is_test, is_valid, create_date)
VALUES (1001, '示例人民医院', '示例人民医院（本院）', '12330000000000001X', 'PDY00001-X', 1, 0, 0, 0, 330102001000, 1, 1, 0, 1, NOW());
-- 001_company: reference data the device archive and its Excel import read through 004_sys (device categories: level 1 a
-- diagnosis category, level 2 a diagnosis type of EdeviceDiagnosisTypeEnum, level 3 a device kind; nuclides as symbol + mass number)
INSERT IGNORE INTO sys_device_category (id, pid, level, level1, level1_id, level2, level2_id, level3, level3_id)
VALUES (9001, 0, 1, 'X射线影像诊断', 9001, NULL, NULL, NULL, NULL),
       (9002, 9001, 2, 'X射线影像诊断', 9001, 'DR影像诊断', 9002, NULL, NULL),
       (9003, 9002, 3, 'X射线影像诊断', 9001, 'DR影像诊断', 9002, '数字化X射线摄影系统', 9003),
       (9004, 0, 1, '介入放射学', 9004, NULL, NULL, NULL, NULL),
       (9005, 9004, 2, '介入放射学', 9004, 'DSA介入放射诊疗', 9005, NULL, NULL),
       (9006, 9005, 3, '介入放射学', 9004, 'DSA介入放射诊疗', 9005, '数字减影血管造影X射线机', 9006);
INSERT IGNORE INTO sys_element (id, name, symbol, proton_number, neutrons, is_valid)
VALUES (9101, '氟', 'F', 9, '18', 1),
       (9102, '钴', 'Co', 27, '60', 1),
       (9103, '碘', 'I', 53, '131', 1);
