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
