/*
 * Holds the outcome of a battle as a tree of mutable value objects. At the top are the winner, the
 * fortress level and the fortress hit points. Below them are separate Attacker and Defender
 * branches, each with a morale record for field battle and fortress siege and an army of unit rows
 * plus wood and iron losses. Each nested class implements one of the militaryreport interfaces
 * through covariant return types, so view code can walk attacker and defender alike via
 * IArmiesItem. No method computes or validates anything; every value comes from a setter.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.IArmiesItem;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.IArmy;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.IFieldBattleCastleSiege;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.ILosses;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.IMorale;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.IUnits;

public class MilitaryReportArmiesEntity extends BaseEntity {

	/**
	 * Fixed so that Java serialization keeps accepting previously written instances after
	 * recompiling. Each nested class carries its own value, and changing one makes older
	 * serialized copies of that class fail to load.
	 */
	private static final long serialVersionUID = 1179147645099915703L;
	/**
	 * Kept as a free String. Nothing here ties it to attacker or defender getName(), so matching
	 * the winner to a side is up to the caller.
	 */
	private String winner;
	private Attacker attacker;
	private Defender defender;
	/**
	 * Both ints default to 0 if never set, which cannot be told apart from a real zero.
	 */
	private int fortressLevel;
	private int fortressHitPoints;

	public String getWinner() {
		return winner;
	}

	public void setWinner(String winner) {
		this.winner = winner;
	}

	public Attacker getAttacker() {
		return attacker;
	}

	public void setAttacker(Attacker attacker) {
		this.attacker = attacker;
	}

	public Defender getDefender() {
		return defender;
	}

	public void setDefender(Defender defender) {
		this.defender = defender;
	}

	public int getFortressLevel() {
		return fortressLevel;
	}

	public void setFortressLevel(int fortressLevel) {
		this.fortressLevel = fortressLevel;
	}

	public int getFortressHitPoints() {
		return fortressHitPoints;
	}

	public void setFortressHitPoints(int fortressHitPoints) {
		this.fortressHitPoints = fortressHitPoints;
	}

	/**
	 * Satisfies IArmiesItem by returning its concrete nested types, which is allowed because
	 * Morale implements IMorale and Army implements IArmy.
	 */
	public static class Attacker implements Serializable,
			IArmiesItem {

		private static final long serialVersionUID = -2011963377864195208L;
		private String name;
		private Morale morale;
		private Army army;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Morale getMorale() {
			return morale;
		}

		public void setMorale(Morale morale) {
			this.morale = morale;
		}

		public Army getArmy() {
			return army;
		}

		public void setArmy(Army army) {
			this.army = army;
		}

		/**
		 * Has no backing field. The attacker always reports 0, so code reading hit points through
		 * IArmiesItem gets a stored value only from Defender.
		 */
		@Override
		public int getFortressHitPointsLeft() {
			return 0;
		}

		/**
		 * Pairs two start/lost/end records, one per phase. Either may be null if its setter was
		 * never called.
		 */
		public static class Morale implements Serializable,
				IMorale {

			private static final long serialVersionUID = 6946432227844065548L;
			private FieldBattle fieldBattle;
			private FortressSiege fortressSiege;

			public FieldBattle getFieldBattle() {
				return fieldBattle;
			}

			public void setFieldBattle(FieldBattle fieldBattle) {
				this.fieldBattle = fieldBattle;
			}

			public FortressSiege getFortressSiege() {
				return fortressSiege;
			}

			public void setFortressSiege(FortressSiege fortressSiege) {
				this.fortressSiege = fortressSiege;
			}

			/**
			 * The start, lost and end values are stored independently, and nothing enforces end ==
			 * start - lost. Start 100, lost 30 and end 70 are consistent only because the setters
			 * were given those values.
			 */
			public static class FieldBattle implements Serializable,
					IFieldBattleCastleSiege {

				private static final long serialVersionUID = -992366874233121683L;
				private int start;
				private int lost;
				private int end;

				@Override
				public int getStart() {
					return start;
				}

				public void setStart(int start) {
					this.start = start;
				}

				@Override
				public int getLost() {
					return lost;
				}

				public void setLost(int lost) {
					this.lost = lost;
				}

				@Override
				public int getEnd() {
					return end;
				}

				public void setEnd(int end) {
					this.end = end;
				}
			}

			/**
			 * Has the same shape as FieldBattle but is a separate type, so neither can be assigned
			 * to the other's field even though both implement IFieldBattleCastleSiege.
			 */
			public static class FortressSiege implements Serializable,
					IFieldBattleCastleSiege {

				private static final long serialVersionUID = 5242669181274944461L;
				private int start;
				private int lost;
				private int end;

				@Override
				public int getStart() {
					return start;
				}

				public void setStart(int start) {
					this.start = start;
				}

				@Override
				public int getLost() {
					return lost;
				}

				public void setLost(int lost) {
					this.lost = lost;
				}

				@Override
				public int getEnd() {
					return end;
				}

				public void setEnd(int end) {
					this.end = end;
				}
			}
		}

		/**
		 * getUnits returns UnitsItem[], which counts as an IUnits[] because Java arrays are
		 * covariant. That is what lets it implement IArmy.getUnits.
		 */
		public static class Army implements Serializable,
				IArmy {

			private static final long serialVersionUID = 4375419631618387053L;
			/**
			 * The array reference is stored and returned as is, with no copy, and stays null until
			 * setUnits runs.
			 */
			private UnitsItem[] units;
			private Losses losses;

			public UnitsItem[] getUnits() {
				return units;
			}

			public void setUnits(UnitsItem[] units) {
				this.units = units;
			}

			public Losses getLosses() {
				return losses;
			}

			public void setLosses(Losses losses) {
				this.losses = losses;
			}

			/**
			 * One row per unit. The lost and remaining counts are kept separately and no total is
			 * stored, so any sum is left to the caller.
			 */
			public static class UnitsItem implements Serializable,
					IUnits {

				private static final long serialVersionUID = -4959013768509578724L;
				private String name;
				private int lost;
				private int remaining;

				@Override
				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}

				@Override
				public int getLost() {
					return lost;
				}

				public void setLost(int lost) {
					this.lost = lost;
				}

				@Override
				public int getRemaining() {
					return remaining;
				}

				public void setRemaining(int remaining) {
					this.remaining = remaining;
				}
			}

			/**
			 * Wood and iron amounts for this side; both default to 0.
			 */
			public static class Losses implements Serializable,
					ILosses {

				private static final long serialVersionUID = 4433500163526226226L;
				private int wood;
				private int iron;

				@Override
				public int getWood() {
					return wood;
				}

				public void setWood(int wood) {
					this.wood = wood;
				}

				@Override
				public int getIron() {
					return iron;
				}

				public void setIron(int iron) {
					this.iron = iron;
				}
			}
		}
	}

	/**
	 * Mirrors Attacker but has its own nested Morale and Army classes, so an Attacker.Army
	 * instance cannot be set on a Defender. Only this side stores fortressHitPointsLeft.
	 */
	public static class Defender implements Serializable,
			IArmiesItem {

		private static final long serialVersionUID = 3398933829924983716L;
		/**
		 * This is the value returned through IArmiesItem.getFortressHitPointsLeft. It defaults to
		 * 0 until set.
		 */
		private int fortressHitPointsLeft;
		private String name;
		private Morale morale;
		private Army army;

		@Override
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		@Override
		public int getFortressHitPointsLeft() {
			return fortressHitPointsLeft;
		}

		public void setFortressHitPointsLeft(int fortressHitPointsLeft) {
			this.fortressHitPointsLeft = fortressHitPointsLeft;
		}

		public Morale getMorale() {
			return morale;
		}

		public void setMorale(Morale morale) {
			this.morale = morale;
		}

		public Army getArmy() {
			return army;
		}

		public void setArmy(Army army) {
			this.army = army;
		}

		/**
		 * Declares FortressSiege before FieldBattle, the reverse of Attacker.Morale. Declaration
		 * order has no effect on behaviour here.
		 */
		public static class Morale implements Serializable,
				IMorale {

			private static final long serialVersionUID = 8518330082062207537L;
			private FieldBattle fieldBattle;
			private FortressSiege fortressSiege;

			public FieldBattle getFieldBattle() {
				return fieldBattle;
			}

			public void setFieldBattle(FieldBattle fieldBattle) {
				this.fieldBattle = fieldBattle;
			}

			public FortressSiege getFortressSiege() {
				return fortressSiege;
			}

			public void setFortressSiege(FortressSiege fortressSiege) {
				this.fortressSiege = fortressSiege;
			}

			/**
			 * Has the same start/lost/end shape as the attacker's records, but it is a distinct
			 * type, not interchangeable with Attacker.Morale.FortressSiege.
			 */
			public static class FortressSiege implements Serializable,
					IFieldBattleCastleSiege {

				private static final long serialVersionUID = -3246221483669560057L;
				private int start;
				private int lost;
				private int end;

				@Override
				public int getStart() {
					return start;
				}

				public void setStart(int start) {
					this.start = start;
				}

				@Override
				public int getLost() {
					return lost;
				}

				public void setLost(int lost) {
					this.lost = lost;
				}

				@Override
				public int getEnd() {
					return end;
				}

				public void setEnd(int end) {
					this.end = end;
				}
			}

			public static class FieldBattle implements Serializable,
					IFieldBattleCastleSiege {

				private static final long serialVersionUID = -6203359229882078237L;
				private int start;
				private int lost;
				private int end;

				@Override
				public int getStart() {
					return start;
				}

				public void setStart(int start) {
					this.start = start;
				}

				@Override
				public int getLost() {
					return lost;
				}

				public void setLost(int lost) {
					this.lost = lost;
				}

				@Override
				public int getEnd() {
					return end;
				}

				public void setEnd(int end) {
					this.end = end;
				}
			}
		}

		/**
		 * Same structure and covariant units array as Attacker.Army, but a separate class with its
		 * own serialVersionUID.
		 */
		public static class Army implements Serializable,
				IArmy {

			private static final long serialVersionUID = 6429987321964122014L;
			private UnitsItem[] units;
			private Losses losses;

			public UnitsItem[] getUnits() {
				return units;
			}

			public void setUnits(UnitsItem[] units) {
				this.units = units;
			}

			public Losses getLosses() {
				return losses;
			}

			public void setLosses(Losses losses) {
				this.losses = losses;
			}

			/**
			 * One defending unit row, with independent lost and remaining counts.
			 */
			public static class UnitsItem implements Serializable,
					IUnits {

				private static final long serialVersionUID = 3625097208131208830L;
				private String name;
				private int lost;
				private int remaining;

				@Override
				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}

				@Override
				public int getLost() {
					return lost;
				}

				public void setLost(int lost) {
					this.lost = lost;
				}

				@Override
				public int getRemaining() {
					return remaining;
				}

				public void setRemaining(int remaining) {
					this.remaining = remaining;
				}
			}

			/**
			 * Wood and iron amounts for the defending side; both default to 0.
			 */
			public static class Losses implements Serializable,
					ILosses {

				private static final long serialVersionUID = 1588605053496881389L;
				private int wood;
				private int iron;

				@Override
				public int getWood() {
					return wood;
				}

				public void setWood(int wood) {
					this.wood = wood;
				}

				@Override
				public int getIron() {
					return iron;
				}

				public void setIron(int iron) {
					this.iron = iron;
				}
			}
		}
	}
}
