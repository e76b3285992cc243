create table tb_User (id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Password TEXT);
create table tb_Class (id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Sequence INTEGER, Parent INTEGER DEFAULT 0, IfHide INTEGER DEFAULT 0, UserID INTEGER, UpdateTime TEXT);
create table tb_Doods (id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Describe TEXT, ClassID INTEGER, UserID INTEGER, IfPictures INTEGER DEFAULT 0, Sequence INTEGER, UpdateTime TEXT, Unit TEXT, Stock TEXT, StorageLocation TEXT, PurchasePrice TEXT, SellingPrice TEXT);
create table tb_Storage (id INTEGER PRIMARY KEY AUTOINCREMENT, GoodsID INTEGER);
create table tb_Withdraw (id INTEGER PRIMARY KEY AUTOINCREMENT, GoodsID INTEGER);
