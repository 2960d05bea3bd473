-- 002_rw: the gateway its statistics jobs read (ConvertDeviceDataServiceImpl's fixed gateWayId; mac of the RW Link stand-in's gateway DR-1; working hours 8-18)
INSERT IGNORE INTO x_position_gateway_info (id, cid, n, mi, px, py, pz, mac, online, is_self_work_time, work_begin, work_end, create_date, update_date)
VALUES (1846390680218247169, 1, 'DR-1', '1', '0.0', '0.0', '2.8', 'AC233FC0A001', 1, 0, 8, 18, NOW(), NOW());
