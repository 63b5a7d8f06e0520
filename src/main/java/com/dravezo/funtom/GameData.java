package com.dravezo.funtom;

/**
 * Game data tables and the Spanish and English texts.
 */
public class GameData {
	protected final String version = "1.2.2";
	protected final String copyright = "©2013 Daniel Soto";
	/**
	 * One row per food, indexed like foodNames and foodNamesEs, with 36 entries in each. Every row
	 * holds three ints, and the third can be negative. Adding a food means a row here and a name
	 * in both name arrays at the same index. Removing one shifts every later food in all three.
	 */
	protected static final int[][] itemStats = {   	
	{0, 1, 30},	//agua
	{50, 2, 20},	//leche
	{100, 2, 0},	//yogour
	{180, 2, -5},	//sushi
	{200, 2, -5},	//hamburguesa
	{80, 1, 0},	//huevos
	{120, 3, 0},	//merluza
	{90, 1, 0},	//pan
	{150, 1, -10},	//perrito
	{100, 2, 0},	//pescaito
	{140, 1, 0},	//pollo
	{160, 2, -5},	//queso
	{320, 3, 0},	//pollo con ensalada
	{220, 2, -5},	//pizza
	{220, 2, 0},	//galletas
	{180, 2, -20},	//helado
	{220, 3, -5},	//tarta de chocolate
	{150, 1, -5},	//algodon de azucar amarillo
	{150, 1, -5},	//algodon de azucar rosa
	{150, 1, -5},	//baston de caramelo
	{250, 3, -5},	//pastelitos
	{80, 1, 5},	//manzana
	{80, 1, 5},	//naranja
	{80, 1, 5},	//pera
	{100, 1, 0},	//plátano
	{40, 1, 5},	//fresón
	{40, 2, 5},	//kiwis
	{40, 3, 5},	//uvas
	{40, 2, 5},	//cerezas
	{40, 1, 5},	//lechuga
	{50, 1, 0},	//pimiento
	{100, 2, 20},	//sandia grande
	{80, 2, 15},	//sandia troceada
	{80, 1, 5},	//sopa de zanahorias
	{80, 1, 10},	//tomate
	{80, 1, 0},	//zanahoria
	};
	
	/**
	 * Fourteen two-int pairs. This is the same count as potionNames and potionNamesEs.
	 */
	protected static final int[][] upgradeCosts = {{50,20}, {10,100}, {50,10}, {50,20}, {50,20}
		, {100,1000}, {100,100}, {100,70000}, {100,20000}, {100,15000}, {100,9800}, {100,8900}, {100,49000}, {100,1800}};
	
	/**
	 * Index-aligned with itemStats and foodNamesEs. Reordering any one of them pairs names with
	 * the wrong rows.
	 */
	protected final String[] foodNames = {
		"Water", "Milk", "Yoghourt", "Sushi", "Hamburguer",
		"Eggs", "Hake", "Bread", "Hot Dog", "Seafood", "Chicken", "Cheese", "Chicken with salad", "Pizza", "Cookies",
		"Strawberry Vanilla Ice Cream", "Chocolate cake", "Yellow cotton candy", "Pink cotton candy",
		"Candy cane", "Cupcakes", "Apple", "Orange", "Pear", "Canary plantain", "Strawberry", "Kiwis", "Black grapes",
		"Cherries", "Lettuce", "Pepper", "Large watermelon", "Chopped watermelon", "Carrot soup", "Tomato", "Carrot"};
	
	/**
	 * Twelve entries. Like the other numeric tables it is static and shared, while every text
	 * array is a per-instance field.
	 */
	protected static final int[] clothesPrices = {199, 299, 1499, 499, 49, 89, 149, 149, 149, 199, 249, 299};
	
	/**
	 * Three entries.
	 */
	protected static final int[] makeupPrices = {25, 22, 27};

	/**
	 * Fourteen names, index-aligned with potionNamesEs.
	 */
	protected final String[] potionNames = {"Energizer", "Fat Burner", "Vitamins", "Stimulant", "Sedative", "Poison", "Antidote",
		"Resurrecting Lotion", "Eyesgrowing Pill", "Pirate Potion", "Irisator Pill", "Irisizating Pill",
		"Anti-aging Cream", "Growth Hormone"};

	/**
	 * Twelve names, index-aligned with clothesNamesEs.
	 */
	protected final String[] clothesNames = {"T-shirt", "Shirt", "Suit", "Hat", "Bow", "Tie", "Glasses", "Psico Glasses", "Love Glasses",
		"Tuft", "Wig", "Rocker wig"};

	/**
	 * These three strings reappear as itemNames 3 to 5 in the same order. A rename has to be made
	 * in both places.
	 */
	protected final String[] makeupNames = {"Lipstick", "Eyeshadow", "Eyeliner"};

	/**
	 * Eight rooms, index-aligned with roomNamesEs.
	 */
	protected final String[] roomNames = {"PET Store", "Kitchen", "Saloon", "Bath", "Bedroom", "Supermarket", "Drugstore", "Boutique"};

	/**
	 * Entries 2, 3 and 4 are repeated word for word as messages 28, 105 and 128 of the same
	 * language. Renaming an activity means updating those messages too.
	 */
	protected final String[] activityNames = {"Discotheque", "TV", "JumpTom", "Jump Fence", "Balance Boxes"};

	/**
	 * The last three entries duplicate makeupNames, so index 3 here matches makeupNames index 0.
	 */
	protected final String[] itemNames = {"Sponge", "Toothbrush", "Toilet paper", "Lipstick", "Eyeshadow", "Eyeliner"};
	
	/**
	 * Together with sortIndexes these cover 0 to 11 once each, with no value in both.
	 */
	protected static final int[] slotIndexes = {0, 1, 2};
	protected static final int[] sortIndexes = {3, 4, 5, 6, 7, 8, 9, 10, 11};
	
	/**
	 * Positions are fixed. The trailing number on each entry is its index, running 0 to 130, and
	 * messagesEs must keep exactly the same order. The blank strings at 71-75 and 83-87 only hold
	 * places so later indices stay put. Removing or inserting one shifts every following message
	 * in this language only, which puts the two languages out of step. Entry 2 is identical in
	 * both arrays. A \n inside an entry marks a line break in the displayed text.
	 */
	protected final String[] messagesEn = {
			"Adopts a FunTom",										//0		title
			"Buy",													//1		buy
			"https://play.google.com/store/apps/details?id=com.dravezo.funtom",	//2		link
			"Not gold enough.\nClick the coins icon to get more",	//3		fail buying
			"Fridge empty",											//4		empty fridge
			"go to bed",											//5		sleep message
			"Options",												//6		options message
			"Lost",													//7		lost
			"Points",												//8		points
			"Play Again",											//9		play again
			"Share",												//10	share
			"Resume",												//11	resume
			"Settings",												//12	settings
			"Start",												//13	start
			"Quit",													//14	quit
			"On Pause",												//15	On Pause
			"Game Over",											//16	Game Over
			"You allowed to escape too much food",					//17	lost message
			"ON",													//18	sound on
			"OFF",													//19	sound off
			"Sound Effects",										//20	sound efx
			"Music",												//21	music
			"Share achievement",									//22	share
			"I have got",											//23	share message
			"FunTom",												//24	share app
			"and",													//25	share message
			"gold coins",											//26	share message
			"playing",												//27	share message
			"JumpTom",												//28	share message
			"Enter your email",										//29	mail msg
			"Invalid Email",										//30	mail msg error
			"No internet connection",								//31	no internet
			"server failure, please try later",						//32	server error
			"Enter your PIN",										//33	pin msg
			"Invalid PIN",											//34	pin error msg
			"Put a name to your FunTom",							//35	name msg
			"call ... (Nombre FunTom)",								//36	name msg2
			"Invalid Name",											//37	name error msg a
			"This funtom name already exists, try another",			//38	name error msg b
			"There is no funtom with that name",					//39	name error msg c
			"Your PIN has been sent to your email",					//40	pin sent msg
			"Account",												//41	account
			"Change",												//42	change
			"e-mail",												//43	e-mail
			"Name of FunTom",										//44	name
			"PIN",													//45	pin
			"Save FunTom",											//46	save funtom button
			"Change FunTom",										//47	change funtom button
			"Log out",												//48	log out button
			"FunTom saved",											//49	saved msg
			"changed",												//50	saved msg2
			"only 4 digits",										//51	pin digits
			"Empty closet",											//52	empty closet
			"Write 0 to receive it in your email",					//53	pin by mail msg
			"My FunToms",											//54	my funtoms button
			"Level",												//55	level
			"gold coins received",									//56	coins received
			"Scores saved",											//57	scores saved
			"Already have one equal",								//58	already saved
			"No Funtoms to load",									//59	no funtoms
			"NEW RECORD!",											//60	new high score
			"Upload",												//61	upload button
			"Hall of Fame",											//62	hall of fame button
			"General Status",										//63	monitor
			"Feeding",												//64	monitor
			"Health",												//65	monitor
			"Fun",													//66	monitor
			"Energy",												//67	monitor
			"Hydration",											//68	monitor
			"Cleanliness",											//69	monitor
			"Dental health",										//70	monitor
			"", "", "", "", "",										//71-75
			"Regularly you must feed your FunTom\nto be in a good mood.\nBut without exceeding or gain weight",	//76	feeding tip
			"Sometimes your FunTom will be unwell, give proper vitamins or medicine",	//77	health tip
			"Your FunTom needs attention,\ndo not forget to play with it",		//78	fun tip
			"Nothing better than taking a nap\nto recover energy",				//79	energy tip
			"If your FunTom is thirsty\ngive liquids or fruit",					//80	hydration tip
			"Keep your FunTom all clean\nto be healthy and happy",				//81	cleanliness tip
			"Always after eating",									//82	dental tip
			"", "", "", "", "",										//83-87
			"Bank",													//88	bank
			"You can earn coins...",								//89	more coins
			"-Playing games\n-Caring and leveling up your FunTom\nWatching TV Ads\n-Creating your account (you will receive 10,000 coins)\n-Buying coins with real money",	//90 more coins
			"PayPal",												//91	paypal
			"Google",												//92	google
			"Download",												//93	download
			"No gold coins in your account",						//94	no coins
			"Unable to complete the purchase",						//95	purchase failed
			"Purchase made correctly",								//96	success purchase
			"Service not available",								//97	service not available
			"Try again later",										//98	try again later
			"Canceled order",										//99	canceled order
			"Level Up",												//100	level up msg
			"You has reached the level",							//101	level reached
			"I have reached the level",								//102	share level
			"is this your e-mail?",									//103	e-mail check
			"Watch your step!",										//104	stone warning
			"Jump Fence",											//105	jump fence title
			"Are you going to call yourself?",						//106	call yourself
			"Notifications",										//107	notifications
			"I am hungry",											//108	hungry
			"I feel sick",											//109	sick
			"I´m bored",											//110	bored
			"I´m tired",											//111	tired
			"will not play, something happens to him",				//112	sick alert
			"I like",												//113	share love part 1
			"Find it on",											//114	share love part 2
			"ABOUT...\n\nFuntom 1.2.2\n©2013 Daniel Soto\n\nDevelopment Team:\nProgrammmer and Sound: Daniel Soto\nGraphic Design and beta-Tester: Lucía Soto-Vega\nIdeas, beta-Tester and design: Pablo Soto-Vega\nStress: Elena Vega\nMusical destruction: Daniel Soto\nvoices and whistles: Familia Soto-Vega\n\nA million thanks to Mr. Pérez Prado, Smile,\nPeter Bjorn John, Franco Micalizzi,\nHal David and Burt Bacharach,\nSixto Rodríguez, Eric Idle, George Harrison... \nfor their great melodies",	//115	about
			"I´m Thirsty",											//116	drink
			"Call another FunTom",									//117	phoneBook title
			"Phone book",											//118	phoneBook
			"Favourites",											//119	phoneBook favourites
			"by name",												//120	phoneBook name order
			"Random",												//121	phoneBook random order
			"Party is over",										//122	music finished
			"Add to",												//123	add number to favourites
			"Call",													//124	call number
			"Delete",												//125	delete number from favourites
			"Empty",												//126	empty number
			"is dead",												//127	funtom is dead
			"Balance Boxes",										//128	boxes title
			"you have broken too many boxes",						//129	too many boxes
			"Broken"												//130	broken boxes
	};
	/**
	 * Spanish counterpart of messagesEn, entry for entry. A message added to one array needs the
	 * same index in the other, including the blank placeholders at 71-75 and 83-87.
	 */
	protected final String[] messagesEs = {
			"Adopta un FunTom",										//0		title
			"Comprar",												//1		buy
			"https://play.google.com/store/apps/details?id=com.dravezo.funtom",	//2		link
			"No tienes suficiente oro.\nPulsa el icono monedas para conseguir más",	//3		fail buying
			"Nevera vacia",											//4		empty fridge
			"... a dormir",											//5		sleep message
			"Opciones",												//6		options message
			"Perdidos",												//7		lost
			"Puntos",												//8		points
			"Jugar de Nuevo",										//9		play again
			"Compartir",											//10	share
			"Continuar",											//11	resume
			"Ajustes",												//12	settings
			"Empezar",												//13	start
			"Salir",												//14	quit
			"En Pausa",												//15	On Pause
			"Fin del Juego",										//16	Game Over
			"Has dejado escapar demasiada comida",					//17	lost message
			"ON",													//18	sound on
			"OFF",													//19	sound off
			"Sonido Efectos",										//20	sound efx
			"Musica",												//21	music
			"Compartir proeza",										//22	share
			"He conseguido",										//23	share message
			"FunTom",												//24	share app
			"y",													//25	share message
			"monedas",												//26	share message
			"jugando al",											//27	share message
			"Come Pocos",											//28	share message
			"Escribe tu e-mail",									//29	mail msg
			"Dirección de e-mail no válida",						//30	mail msg error
			"Sin conexión a Internet",								//31	no internet
			"error de servidor, inténtalo más tarde",				//32	server error
			"Escribe tu PIN",										//33	pin msg
			"PIN incorrecto",										//34	pin error msg
			"Ponle nombre a tu FunTom",								//35	name msg
			"llamar a... (Nombre FunTom)",							//36	name msg2
			"Nombre no válido",										//37	name error msg a
			"Este nombre de FunTom ya existe, busca otro",			//38	name error msg b
			"No existe ningún FunTom con ese nombre",				//39	name error msg c
			"Se ha enviado tu PIN a tu correo",						//40	pin sent msg
			"Cuenta",												//41	account
			"Cambiar",												//42	change
			"e-mail",												//43	e-mail
			"Nombre de FunTom",										//44	name
			"PIN",													//45	pin
			"Guardar FunTom",										//46	save funtom button
			"Cambiar FunTom",										//47	change funtom button
			"Desconectar",											//48	log out button
			"FunTom guardado",										//49	saved msg
			"cambiado",												//50	saved msg2
			"sólo 4 digitos",										//51	pin digits
			"Armario Vacío",										//52	empty closet
			"Escribe 0 para recibirlo en tu correo",				//53	pin by mail msg
			"Mis FunToms",											//54	my funtoms button
			"Nivel",												//55	level
			"monedas de oro recibidas",								//56	coins received
			"Puntuaciones guardadas",								//57	scores saved
			"Ya tienes una igual",									//58	already saved
			"No hay FunToms",										//59	no funtoms
			"¡NUEVO RECORD!",										//60	new high score
			"Publicar",												//61	upload button
			"Salón de la fama",										//62	hall of fame button
			"Niveles",												//63	monitor
			"Alimentación",											//64	monitor
			"Salud",												//65	monitor
			"Diversión",											//66	monitor
			"Energía",												//67	monitor
			"Hidratación",											//68	monitor
			"Limpieza",												//69	monitor
			"Higiene dental",										//70	monitor
			"", "", "", "", "",										//71-75
			"Da de comer regularmente a tu FunTom\npara que esté de buen humor.\nPero sin pasarte o engordará",	//76	feeding tip
			"A veces tu FunTom se pondrá malito,\n dale vitaminas o la medicina correcta",	//77	health tip
			"Tu FunTom necesita atención,\n no te olvides de jugar con él",		//78	fun tip
			"Nada mejor que hechar una siestecita\npara recuperar energia",		//79	energy tip
			"Si tu FunTom tiene sed\ndale líquidos o frutas",					//80	hydration tip
			"Mantén a tu FunTom limpito\npara que esté sano y contento",		//81	cleanliness tip
			"Siempre después de comer",								//82	dental tip
			"", "", "", "", "",										//83-87
			"Banco",												//88	bank
			"Puedes ganar monedas...",								//89	more coins
			"-Jugando a los juegos\n-Cuidando y subiendo de nivel a tu FunTom\n-Viendo la publi de la Tele\n-Creando tu cuenta (recibirás 10.000 monedas)\n-Comprando monedas con dinero real",	//90 more coins
			"PayPal",												//91	paypal
			"Google",												//92	google
			"Descargar",											//93	download
			"No hay monedas en tu cuenta",							//94	no coins
			"No se ha podido realizar la compra",					//95	purchase failed
			"Compra Realizada",										//96	success purchase
			"Servicio no disponible",								//97	service not available
			"Inténtalo más tarde",									//98	try again later
			"Compra Cancelada",										//99	canceled order
			"Nuevo Nivel",											//100	level up msg
			"Has alcanzado el nivel",								//101	level reached
			"He alcanzado el nivel",								//102	share level
			"¿es este tu correo?",									//103	e-mail check
			"Una piedra en mi camino....",							//104	stone warning
			"Salta Vallas",											//105	jump fence title
			"¿Te vas a llamar a ti mismo??",						//106	call yourself
			"Notificaciones",										//107	notifications
			"Tengo Hambre",											//108	hungry
			"Me siento mal",										//109	sick
			"Me aburroooo",											//110	bored
			"Estoy cansado",										//111	tired
			"no quiere jugar, algo le pasa",						//112	sick alert
			"Te recomiendo",										//113	share love part 1
			"Búscame en",											//114	share love part 2
			"ACERCA DE...\n\nFuntom 1.2.2\n©2013 Daniel Soto\n\nEquipo de Desarrollo:\nProgramación y Sonido: Daniel Soto\nDiseño Gráfico y beta-Tester: Lucía Soto-Vega\nIdeas, beta-Tester y diseño: Pablo Soto-Vega\nStress: Elena Vega\nDestrozos musicales: Daniel Soto\nVoces y silbos: Familia Soto-Vega\n\nUn millón de gracias al Sr. Pérez Prado, Smile,\nPeter Bjorn John, Franco Micalizzi,\nHal David y Burt Bacharach,\nSixto Rodríguez, Eric Idle, George Harrison... \npor sus estupendas melodías",//115	about
			"Tengo Sed",											//116	drink
			"Llama a otro FunTom",									//117	phoneBook title
			"Agenda",												//118	phoneBook
			"Favoritos",											//119	phoneBook favourites
			"por nombre",											//120	phoneBook name order
			"Aleatorio",											//121	phoneBook random order
			"Se acabó la fiesta",									//122	music finished
			"Agregar a",											//123	add number to favourites
			"Llamar",												//124	call number
			"Borrar",												//125	delete number from favourites
			"vacía",												//126	empty number
			"ha muerto",											//127	funtom is dead
			"Coge Cajas",											//128	boxes title
			"Has roto demasiadas Cajas",							//129	too many boxes
			"Rotas"													//130	broken boxes
	};

	/**
	 * Same 36 foods in the same order as foodNames. Some names differ in detail, as at index 2,
	 * but only the index links them to itemStats.
	 */
	protected final String[] foodNamesEs = {
			"Agua", "Leche", "Yoghourt de Fresa", "Sushi", "Hamburguesa",
			"Huevos", "Merluza", "Pan", "Perrito Caliente", "Pescaito", "Pollo", "Queso", "Pollo con Ensalada", "Pizza", "Galletas",
			"Helado Fresa-Vainilla", "Tarta de Chocolate", "Algodón de azúcar amarillo", "Algodón de azúcar rosa",
			"Bastón de caramelo", "Pastelitos", "Manzana", "Naranja", "Pera", "Plátano de Canarias", "Fresón", "Kiwis", "Uvas negras",
			"Cerezas", "Lechuga", "Pimiento", "Sandía grande", "Sandía troceada", "Sopa de Zanahorias", "Tomate", "Zanahoria"};
	
	/**
	 * Index-aligned with potionNames.
	 */
	protected final String[] potionNamesEs = {"Vigorizador", "Quema Grasas", "Vitaminas", "Excitante", "Calmante", "Veneno", "Antídoto",
		"Crema Resucitadora", "Píldora Creceojos", "Poción Pirata", "Pastilla Irisizante", "Pastilla Irisizatoria",
		"Crema anti-edad", "Hormona del Crecimiento"};
	
	/**
	 * Index-aligned with clothesNames.
	 */
	protected final String[] clothesNamesEs = {"Camiseta", "Camisa", "traje", "Sombrero", "Pajarita", "Corbata", "Gafas", "Gafas Psico",
		"Gafas Love", "Cresta", "Peluca", "Peluca Rock"};
	
	/**
	 * Same order as makeupNames and as itemNamesEs 3 to 5.
	 */
	protected final String[] makeupNamesEs = {"Lápiz de labios", "Sombra de ojos", "Delineador"};
	
	/**
	 * Index-aligned with roomNames.
	 */
	protected final String[] roomNamesEs = {"Tienda PET", "Cocina", "Salon", "Baño", "Dormitorio", "Super", "Farmacia", "Boutique"};
	
	/**
	 * Entries 2, 3 and 4 match messagesEs 28, 105 and 128.
	 */
	protected final String[] activityNamesEs = {"Discoteca", "TV", "Come Pocos", "Salta Vallas", "Coge Cajas"};
	
	/**
	 * Index-aligned with itemNames. The last three repeat makeupNamesEs.
	 */
	protected final String[] itemNamesEs = {"Esponja", "Cepillo de dientes", "Papel", "Lápiz de labios", "Sombra de ojos", "Delineador"};
}
