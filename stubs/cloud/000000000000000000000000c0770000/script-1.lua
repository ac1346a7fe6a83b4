-- device script
return { pid = "000000000000000000000000c0770000" }
